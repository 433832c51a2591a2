package com.renvania.androtics;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * Fetches the store page off the main thread to read the latest version name and recent changes.
 */
class VersionCheckThread extends Thread
{
    VersionCheckThread(MainActivity mainActivity)
    {
        super();
        activity = mainActivity;
    }

    @Override
    public void run()
    {
        String newVersion = "";
        String changes = "";
        try
        {
            // Waits up to 30000 ms; any failure leaves both strings empty, and the result is still
            // posted.
            Document doc = Jsoup.a("https://play.google.com/store/apps/details?id=hardware.info.cpuz&hl=en").a(30000).b("Mozilla/5.0").c("http://www.google.com").a();

            newVersion = doc.a("div[itemprop=softwareVersion]").c().s().trim();

            Elements changesList = doc.a("div[class=recent-change]");
            for(int i=0 ; i<changesList.size(); i++)
            {
                // Change entries are joined by newlines, with none after the last.
                changes += changesList.get(i).s().trim();
                if(i != changesList.size()-1)
                    changes += "\n";
            }

        }
        catch (Exception ex)
        {
        }

        // Results are posted to the activity handler so the UI work runs on its thread.
        activity.handler.post(new VersionCheckResult(this, newVersion, changes));
    }

    final MainActivity activity;
}
