package com.elravo.sdk.business.bidding;

import com.elravo.sdk.business.adn.adapter.AdnAdapter;

import java.util.ArrayList;
import java.util.List;

/** The outcome of one bid: the ads that won and the ads that lost. */
public class BiddingResult {
    public final List<AdnAdapter> winners = new ArrayList<>();
    public final List<AdnAdapter> losers = new ArrayList<>();
}
