package com.velbera.truckmarket.http.api;

import f.j.d.o.e_2;

/**
 * Carries no fields, so the fixed path below is all this request holds.
 */
public final class GetFaceRecognitionApi implements e_2 {

    @Override
    public String f() {
        return "driver/faceRecognition";
    }
}
