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
            // The page's address is the "versionpage" setting, the store page unless set.
            String page = activity.settings.getString("versionpage", "https://play.google.com/store/apps/details?id=hardware.info.cpuz&hl=en");
            Document doc = Jsoup.connect(page).timeout(30000).userAgent("Mozilla/5.0").referrer("http://www.google.com").get();

            newVersion = doc.select("div[itemprop=softwareVersion]").first().text().trim();

            Elements changesList = doc.select("div[class=recent-change]");
            for(int i=0 ; i<changesList.size(); i++)
            {
                // Change entries are joined by newlines, with none after the last.
                changes += changesList.get(i).text().trim();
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
