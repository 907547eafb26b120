/*
 * Stand-in for the toggle library's listener (com.github.angads25.toggle.interfaces.
 * OnToggledListener); the library (toggle 1.0.0) is not served.
 */
package com.github.angads25.toggle.interfaces;

import com.github.angads25.toggle.LabeledSwitch;

public interface OnToggledListener {

    void onSwitched(LabeledSwitch labeledSwitch, boolean isOn);
}
