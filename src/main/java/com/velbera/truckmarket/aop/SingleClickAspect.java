package com.velbera.truckmarket.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import timber.log.Timber;

/**
 * Advice for @SingleClick: a call with the same method and arguments (e.g. the same view) within
 * the annotated interval of the last accepted one is dropped. The woven code reads and writes the
 * last time and key through the ajc$inlineAccess accessors.
 */
public final class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** Time of the last accepted click. */
    private long mLastTime;
    /** Method and arguments of the last accepted click. */
    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        Signature signature = joinPoint.getSignature();
        StringBuilder builder = new StringBuilder(signature.getDeclaringType().getName())
                .append('.').append(signature.getName()).append('(');
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            if (i != 0) {
                builder.append(", ");
            }
            builder.append(args[i]);
        }
        String tag = builder.append(')').toString();
        long now = System.currentTimeMillis();
        if (now - mLastTime < singleClick.value() && tag.equals(mLastTag)) {
            Timber.tag("SingleClick").i("%s ms fast click dropped: %s", singleClick.value(), tag);
            return;
        }
        mLastTime = now;
        mLastTag = tag;
        joinPoint.proceed();
    }

    public static long ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static String ajc$inlineAccessFieldGet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$com_velbera_truckmarket_aop_SingleClickAspect$com_velbera_truckmarket_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String value) {
        aspect.mLastTag = value;
    }
}
