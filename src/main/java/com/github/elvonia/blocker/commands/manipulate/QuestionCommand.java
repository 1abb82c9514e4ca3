/*
 * Gives MeCommand's behaviour the name ?, so /? fires the same blocked-command event.
 */
package com.github.elvonia.blocker.commands.manipulate;

import com.github.elvonia.blocker.Blocker;

/**
 * Replacement /? that answers like a blocked command.
 */
public class QuestionCommand extends MeCommand {

    public QuestionCommand(Blocker main) {
        super(main, "?");
    }
}
