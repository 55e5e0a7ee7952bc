package be.zalvitra.android.macremote.legacy.model;

import be.zalvitra.android.macremote.common.Command;

/** A command for one app, sent as JSON after "/appcommand/". */
public class AppCommand {

    /**
     * Gson writes fields by name, so these give the keys "appName" and "appCommand" the tests
     * expect.
     */
    private String appName;

    private Command appCommand;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppCommand(Command appCommand) {
        this.appCommand = appCommand;
    }
}
