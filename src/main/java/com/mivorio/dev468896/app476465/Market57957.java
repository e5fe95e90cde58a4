/*
 * Opens the store page named by the Market57957_sublink string, choosing the link format from the
 * device type and then recording the choice in Analytics. Each branch that opens something passes
 * an app link and a web fallback to IntentUtils.openMarketLink. The method then ends the Market
 * tracking and the analytics session.
 */
package com.mivorio.dev468896.app476465;

import android.content.Context;
import android.widget.Toast;

public class Market57957 {

    public void runIntent(Context context) {
        Context appContext = context.getApplicationContext();
        String sublink = appContext.getResources().getString(R.string.Market57957_sublink);
        if (IntentUtils.isAmazonDevice()) {
            // This branch needs an app id extracted from the sublink; an empty id shows an error
            // toast instead of opening anything.
            String id = IntentUtils.extractAppId(sublink);
            if (id.length() > 0) {
                String link = "amzn://apps/" + id;
                String httpLink = "http://www.amazon.com/gp/mas/dl/" + id;
                IntentUtils.openMarketLink(context, link, httpLink);

                Analytics.trackEvent("Market", link, null);
                Analytics.trackLabel("Market", "Amazon");
                Analytics.dispatch();
            } else
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
        } else if (IntentUtils.isSamsungDevice()) {
            // This branch opens nothing and shows no message when no link is found.
            String link = IntentUtils.getSamsungAppLink(context, sublink);
            if (link != null && !link.equals("")) {
                // The same link serves as both the app link and the fallback link.
                IntentUtils.openMarketLink(context, link, link);

                Analytics.trackEvent("Market", link, null);
                Analytics.trackLabel("Market", "Samsung Apps");
                Analytics.dispatch();
            }
        } else {
            // Otherwise the sublink is appended to the market scheme, and the web fallback depends
            // on its prefix. details? and developer? go under the store's apps path over http,
            // dev? goes under the same path over https, and anything else goes directly under the
            // store path.
            String link = "market://" +  sublink;
            String httpLink;
            if (sublink.startsWith("details?") || sublink.startsWith("developer?"))
                httpLink = "http://play.google.com/store/apps/" + sublink;
            else if (sublink.startsWith("dev?"))
                httpLink = "https://play.google.com/store/apps/" + sublink;
            else
                httpLink = "http://play.google.com/store/" + sublink;
            IntentUtils.openMarketLink(context, link, httpLink);

            Analytics.trackEvent("Market", link, null);
            Analytics.trackLabel("Market", "Google Play");
            Analytics.dispatch();
        }

        // Runs after every branch, including those that opened nothing.
        Analytics.trackEnd("Market");
        Analytics.endSession();
    }

}
