/*
 * Optional text settings filled in by chained setters: text size, padding and a typeface list.
 * padding and typefaces start null and are created on the first setPadding or addTypeface call, so
 * their getters return null until then. textSize starts at 0.
 */
package ixsatro.config;

import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * 其余的额外的配置
 */
public class TabExtras {
    private float textSize = 0;
    private Rect padding;
    private List<Typeface> typefaces;

    public Rect getPadding() {
        return padding;
    }

    public float getTextSize() {
        return textSize;
    }

    public List<Typeface> getTypefaces() {
        return typefaces;
    }

    /**
     * 设置text的padding
     */
    public TabExtras setPadding(int left,int top,int right,int bottom){
        // The Rect is created once and then updated in place, so a Rect taken from getPadding sees
        // later changes.
        if(padding == null){
            padding = new Rect(left,top,right,bottom);
        }
        padding.set(left,top,right,bottom);
        return this;
    }

    /**
     * 设置字体大小
     */
    public TabExtras setTextSize(float size){
        textSize = size;
        return this;
    }

    public TabExtras addTypeface(Typeface typeface){
        if(typefaces == null){
            typefaces = new ArrayList<>();
        }
        // Duplicates and null entries are appended as given, in call order.
        typefaces.add(typeface);
        return this;
    }

}
