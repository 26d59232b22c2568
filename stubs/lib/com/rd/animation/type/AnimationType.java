// A small replacement for the PageIndicatorView library (com.rd), for running under Robolectric here.
// How the indicator moves to a newly selected page: DROP lets the selected dot drop into place.
package com.rd.animation.type;

public enum AnimationType {
    DROP
}
