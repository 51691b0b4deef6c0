package com.lanrato.gamessdk.modules.oaid.impl;

/**
 * Fallback reader that queries nothing and always returns an empty string.
 */
public class DefaultOAIDImpl extends BaseOAIDImpl {

    @Override
    public String getOAID() {
        return "";
    }
}
