/*
 * When the slot's hc_bid_game_enable config is 1, this may replace non-HC winners among the first
 * requestCount entries of winnerAdapters with HC adapters found later in the list. Each pairing
 * needs equal priority and passes a random draw weighted by price raised to a configured exponent.
 * Winners are swapped in place in winnerAdapters, each HC candidate is used at most once, and the
 * displaced non-HC adapters are returned.
 */
package com.elravo.sdk.service;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.AdnAdapter;
import com.elravo.sdk.business.engine.AdEngine;
import com.elravo.sdk.util.AdnUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * hc bid service
 */
public class HcBidSelector {
    private static final String TAG = "nasc-s";

    private static boolean isHcBidGameEnabled(AdEngine adEngine) {
        return adEngine.getAdContext().getSdkConfig().getSlotInt(adEngine.getSlotKey(), "hc_bid_game_enable", 0) == 1;
    }

    public static List<AdnAdapter> selectReplacements(AdEngine adEngine, List<AdnAdapter> winnerAdapters) {
        // Returns null in each of its three stop cases: disabled, no non-HC ads in the requested
        // range, or no HC ads after it. It returns an empty list when it runs but makes no swap.
        if (!isHcBidGameEnabled(adEngine)) return null;
        RunLog.i(TAG, adEngine.getSlotKey() + " start service");
        List<AdnAdapter> thirdWinnerAdapters = filterThirdAds(adEngine, winnerAdapters);
        if (thirdWinnerAdapters.isEmpty()) {
            RunLog.i(TAG, adEngine.getSlotKey() + " service stop because win third ads is empty");
            return null;
        }

        List<AdnAdapter> hcLossWinners = filterHcAds(adEngine, winnerAdapters);
        if (hcLossWinners.isEmpty()) {
            RunLog.i(TAG, adEngine.getSlotKey() + " service stop because loss hc ads is empty");
            return null;
        }
        for (AdnAdapter adapter : thirdWinnerAdapters) {
            RunLog.i(TAG,
                    adEngine.getSlotKey() + " wait replace third ad: " + adapter.getAdnInfo().getAdnId() + " " + adapter.getAdnInfo().getPlacementId() + " " + adapter.getAdAssets().getPrice() + " code= " + adapter.hashCode());
        }
        for (AdnAdapter adapter : hcLossWinners) {
            RunLog.i(TAG,
                    adEngine.getSlotKey() + " wait replace hc ad: " + adapter.getAdnInfo().getAdnId() + " " + adapter.getAdnInfo().getPlacementId() + " " + adapter.getAdAssets().getPrice() + " code = " + adapter.hashCode());
        }
        List<AdnAdapter> replacedAdapters = new ArrayList<>();
        // Non-HC winners are handled in list order; an earlier winner can claim the HC candidate a
        // later one would also have matched.
        for (AdnAdapter thirdWinnerAdapter : thirdWinnerAdapters) {
            AdnAdapter hcWinnerAdapter = findReplacement(adEngine, thirdWinnerAdapter, hcLossWinners);
            if (hcWinnerAdapter != null) {
                // Removing the chosen HC ad from the pool stops it from replacing a second winner.
                hcLossWinners.remove(hcWinnerAdapter);
                // Exchanging the two positions moves the HC ad into the requested range and the
                // displaced ad to the HC ad's old slot; indexOf locates both by equals.
                Collections.swap(winnerAdapters,
                        winnerAdapters.indexOf(hcWinnerAdapter),
                        winnerAdapters.indexOf(thirdWinnerAdapter));
                replacedAdapters.add(thirdWinnerAdapter);
            }
        }

        for (AdnAdapter winnerAdapter : winnerAdapters) {
            RunLog.i(TAG,
                    adEngine.getSlotKey() + " service stop result is " + winnerAdapter.getAdnInfo().getPlacementId() + " " + winnerAdapter.getAdAssets().getPrice() + " " + winnerAdapter.getAdAssets().getResultInfo() + " code= " + winnerAdapter.hashCode());
        }

        return replacedAdapters;
    }

    private static List<AdnAdapter> filterThirdAds(AdEngine adEngine, List<AdnAdapter> winnerAdapters) {
        int requestCount = adEngine.getRequestInfo().getRequestCount();

        List<AdnAdapter> thirdWinners = new ArrayList<>();
        // Only the first requestCount positions count as delivered winners, capped at the list
        // size.
        for (int i = 0; i < Math.min(requestCount, winnerAdapters.size()); i++) {
            AdnAdapter winnerAdapter = winnerAdapters.get(i);
            if (!AdnUtil.isHcAdn(winnerAdapter.getAdnInfo().getAdnId()))
                thirdWinners.add(winnerAdapter);
        }

        return thirdWinners;
    }

    private static List<AdnAdapter> filterHcAds(AdEngine adEngine, List<AdnAdapter> winnerAdapters) {
        List<AdnAdapter> hcWinnerAdapters = new ArrayList<>();
        int requestCount = adEngine.getRequestInfo().getRequestCount();
        // HC candidates are taken only from positions at or after requestCount. If requestCount is
        // at or beyond the size, the loop adds nothing.
        for (int i = requestCount; i < winnerAdapters.size(); i++) {
            AdnAdapter adapter = winnerAdapters.get(i);
            if (AdnUtil.isHcAdn(adapter.getAdnInfo().getAdnId()))
                hcWinnerAdapters.add(adapter);
        }
        return hcWinnerAdapters;
    }

    private static AdnAdapter findReplacement(AdEngine adEngine, AdnAdapter thirdAdapter, List<AdnAdapter> hcLossWinners) {
        // The exponent comes from a slot string config, read with the third ad's slot key and
        // defaulting to "3". A value that is not numeric makes the BigDecimal constructor throw
        // NumberFormatException.
        double replaceFactor = new BigDecimal(adEngine.getAdContext().getSdkConfig().getSlotString(thirdAdapter.getAdnInfo().getSlotKey(), "hc_bid_game_score_var", "3")).doubleValue();
        for (AdnAdapter hcWinner : hcLossWinners) {
            // Only candidates with the same priority as the third ad are considered.
            if (thirdAdapter.getAdAssets().getPriority() != hcWinner.getAdAssets().getPriority()) {
                RunLog.i(TAG,
                        adEngine.getSlotKey() + " replace third ad fail because priority different: " + thirdAdapter.hashCode() + " != " + hcWinner.hashCode());
                continue;
            }
            double winRate = computeWinRate(thirdAdapter, hcWinner, replaceFactor);
            // The factor and the rate are stored on every candidate that gets a draw, including
            // ones that then lose it.
            hcWinner.getAdAssets().put(1118, new BigDecimal(Double.toString(replaceFactor)).toString());
            hcWinner.getAdAssets().put(1119, new BigDecimal(Double.toString(winRate)).toString());
            double param = Math.random();
            RunLog.i(TAG,
                    adEngine.getSlotKey() + " replace thirdAd ad " + thirdAdapter.getAdnInfo().getPlacementId() + " " + thirdAdapter.hashCode() + " by hc ad " + hcWinner.getAdnInfo().getPlacementId() + " " + hcWinner.hashCode() + " param = " + replaceFactor + " rate = " + winRate + " random = " + param + " so " + (param < winRate ? "success" : "fail"));
            // Math.random() is uniform in [0, 1), so the swap succeeds with probability winRate.
            // The first success ends the search.
            if (param < winRate) {
                return hcWinner;
            }
        }
        return null;
    }

    /**
     * Returns hc^k / (hc^k + third^k), rounded HALF_UP to 6 places. With k = 3, an HC price of 2
     * and a third price of 1 this is 8 / 9 = 0.888889, and equal prices give 0.5.
     */
    private static double computeWinRate(AdnAdapter decreasedAdapter, AdnAdapter raisedAdapter, double replaceFactor) {
        double raisedPrice = Math.pow(BigDecimal.valueOf(raisedAdapter.getAdAssets().getPrice()).doubleValue(), replaceFactor);
        double sinkedPrice = Math.pow(BigDecimal.valueOf(decreasedAdapter.getAdAssets().getPrice()).doubleValue(), replaceFactor);
        // A NaN power, for example a negative price with a fractional exponent, makes the rate 0,
        // so no swap can happen.
        if (!Double.isNaN(raisedPrice) && !Double.isNaN(sinkedPrice)) {
            BigDecimal bigDecimal = new BigDecimal(raisedPrice).add(new BigDecimal(sinkedPrice)).setScale(6, RoundingMode.HALF_UP);
            // A denominator that rounds to zero at 6 places also gives 0 instead of dividing by
            // zero.
            if (bigDecimal.compareTo(new BigDecimal(0)) == 0) {
                return 0.0;
            }
            return new BigDecimal(raisedPrice).divide(bigDecimal, 6, RoundingMode.HALF_UP).doubleValue();
        }
        return 0.0;
    }
}
