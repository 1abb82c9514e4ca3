/*
 * A Command object whose execute ignores the arguments and only fires BlockedCommandRanEvent with
 * the sender and typed label. The reply comes from the handlers of that event.
 */
package com.github.elvonia.blocker.commands.manipulate;

import com.github.elvonia.blocker.Blocker;
import com.github.elvonia.blocker.api.events.BlockedCommandRanEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Replacement /me that answers like a blocked command.
 */
public class MeCommand extends Command {

    private Blocker plugin;

    public MeCommand(Blocker main) {
        this(main, "me");
    }

    /**
     * Protected so that QuestionCommand can reuse execute under another name.
     */
    protected MeCommand(Blocker main, String name) {
        super(name);
        plugin = main;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        plugin.getServer().getPluginManager().callEvent(new BlockedCommandRanEvent(sender, label));
        return true;
    }
}
