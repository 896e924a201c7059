package com.daltato.ad_protocol;

import java.util.ArrayList;
import java.util.List;

/**
 * A material-blocking rule from the server (Gson model): blockingType 1 blocks by the jump links'
 * domains, 2 by keywords in the title and text; keyInfo holds the comma-separated domains or keywords.
 */
public class BlockingRuleConfig {
    private int blockingType;
    private String keyInfo;

    public BlockingRuleConfig(int blockingType, String keyInfo) {
        this.blockingType = blockingType;
        this.keyInfo = keyInfo;
    }

    public int getBlockingType() { return blockingType; }

    public String getKeyInfo() { return keyInfo; }

    public boolean isFastAppDisplayBlock() { return blockingType == 1; }

    public boolean isKeywordDisplayBlock() { return blockingType == 2; }

    public List<String> getBlockDomains() { return keys(); }

    public List<String> getBlockKeywords() { return keys(); }

    private List<String> keys() {
        List<String> list = new ArrayList<>();
        if (keyInfo == null) return list;
        for (String key : keyInfo.split(",")) {
            if (!key.trim().isEmpty()) list.add(key.trim());
        }
        return list;
    }
}
