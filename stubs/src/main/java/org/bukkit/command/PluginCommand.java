// Stand-in for the Bukkit API's PluginCommand: a plugin.yml command run by its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // With no executor set, only the usage is sent here; Bukkit's executor defaults to the
        // owning plugin.
        boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
        if (!success) sender.sendMessage(usage.replace("<command>", commandLabel));
        return success;
    }
}
