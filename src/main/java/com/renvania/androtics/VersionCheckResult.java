/*
 * Offers an update dialog when a found version differs from the installed one.
 */
package com.renvania.androtics;

class VersionCheckResult extends KeyTextTask
{
    VersionCheckResult(VersionCheckThread versionCheckThread, String version, String changes)
    {
        super(version, changes);
        thread = versionCheckThread;
    }

    @Override
    public void run()
    {
        try
        {
            thread.activity.installedVersion = thread.activity.getPackageManager().getPackageInfo(thread.activity.getPackageName(), 0).versionName;
            // Shows the dialog only for a non-empty key that differs from the installed
            // versionName and lacks "007"; for example, key "2.1" with "2.0" installed shows it,
            // and an empty key never does.
            if(key != null && !key.equals("") && !key.equals(thread.activity.installedVersion) && !key.contains("007"))
                thread.activity.showUpdateDialog(key, text);
        }
        catch (Exception localException)
        {
        }
    }

    final VersionCheckThread thread;
}
