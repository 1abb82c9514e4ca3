package com.github.elvonia.blocker.commands.manipulate;

import com.github.elvonia.blocker.Blocker;
import com.github.elvonia.blocker.api.events.BlockedCommandRanEvent;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Replacement /? that answers like a blocked command.
 */
public class QuestionCommand extends Command {

    private Blocker plugin;

    public QuestionCommand(Blocker main) {
        super("?");
        plugin = main;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        plugin.getServer().getPluginManager().callEvent(new BlockedCommandRanEvent(sender, label));
        return true;
    }
}
