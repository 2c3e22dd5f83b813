// Stand-in for AppLovin's mediation-debugger detail screen: the decompiled detail activity under its public name.
package com.applovin.mediation;

public class MaxDebuggerDetailActivity extends com.applovin.impl.mediation.a.c.b.a {
}
