// Stand-in for the WindMill (ToBid) SDK: the auction result told to an adapter.
package com.windmill.sdk.models;

public class WMBidResult {
    public static class WinnerRecommendResult {
        private final String winnerAdnId;

        public WinnerRecommendResult(String winnerAdnId) { this.winnerAdnId = winnerAdnId; }

        public String getWinnerAdnId() { return winnerAdnId; }
    }

    private final boolean win;
    private final String winEcpm;
    private final String lossEcpm;
    private final WinnerRecommendResult winnerRecommendResult;

    public WMBidResult(boolean win, String winEcpm, String lossEcpm, String winnerAdnId) {
        this.win = win;
        this.winEcpm = winEcpm;
        this.lossEcpm = lossEcpm;
        this.winnerRecommendResult = new WinnerRecommendResult(winnerAdnId);
    }

    public boolean isWin() { return win; }

    public String getWinEcpm() { return winEcpm; }

    public String getLossEcpm() { return lossEcpm; }

    public WinnerRecommendResult getWinnerRecommendResult() { return winnerRecommendResult; }
}
