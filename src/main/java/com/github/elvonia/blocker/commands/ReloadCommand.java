/*
 * Handles /blocker. The permission check comes first, so senders without it never see the usage.
 * Only the single argument reload, in any letter case, rereads config.yml.
 */
package com.github.elvonia.blocker.commands;

import com.github.elvonia.blocker.Blocker;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * Executor of /blocker: "/blocker reload" reads config.yml again. Senders without blocker.reload
 * get the blocked-command message, as if the command did not exist.
 */
public class ReloadCommand implements CommandExecutor {

    private Blocker plugin;

    public ReloadCommand(Blocker main) {
        plugin = main;
        // Binds itself to the blocker command of plugin.yml, so constructing it once is the whole
        // setup.
        plugin.getCommand("blocker").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("blocker.reload")) {
            // The message is read from the config on every call, so a reload changes this reply at
            // once.
            sender.sendMessage(plugin.color(plugin.getConfig().getString("messages.player-ran-blocked-command")));
            return true;
        }
        // Any other arguments make the server show the usage.
        if (args.length != 1 || !args[0].equalsIgnoreCase("reload")) return false;

        plugin.reloadConfig();
        sender.sendMessage(plugin.color("&aBlocker's config.yml reloaded."));
        return true;
    }
}
