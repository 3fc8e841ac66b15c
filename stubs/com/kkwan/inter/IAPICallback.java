// Stand-in for the Kuyou (kkwan) game SDK (not rebuilt here); see Ikk.
package com.kkwan.inter;

import com.kkwan.constants.ParamKeys;
import com.kkwan.constants.RetCode;

import java.util.HashMap;

public interface IAPICallback {
    void OnComplete(RetCode ret, HashMap<ParamKeys, String> map);
}
