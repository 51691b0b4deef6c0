/*
 * Base for the identifier readers. setContext must come before getOAID, which each subclass
 * implements using mContext.
 */
package com.lanrato.gamessdk.modules.oaid.impl;

import android.content.Context;

public abstract class BaseOAIDImpl {
    protected Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    public abstract String getOAID();
}
