// Stand-in for the Meiyue SDK (ad service, not served): events of one self-render native ad.
package com.my.adpoymer.interfaces;

public interface NativeInfoListener {
    void onADClicked();
    void onADError(String error);
    void onADExposed();
}
