// Stand-in for the Kuyou (kkwan) game SDK (not rebuilt here); see Ikk.
package com.kkwan.constants;

public enum ToolBarPos {
    ToolBarMidLeft
}
