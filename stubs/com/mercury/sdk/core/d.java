// Stand-in for the Mercury SDK: the core of one loaded ad, holding its model.
package com.mercury.sdk.core;

import com.mercury.sdk.core.model.a;

public class d {
    private final a model;

    public d(a model) { this.model = model; }
}
