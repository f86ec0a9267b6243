// Stand-in for Description of MPAndroidChart (com.github.mikephil.charting.components): the
// chart's caption. The app only switches it off and gives it no text, so it draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
