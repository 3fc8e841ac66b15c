// Stand-in for the vivo union game SDK (not rebuilt here); see VivoUnionSDK.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> missOrderResultList);
}
