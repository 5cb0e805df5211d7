package com.velbera.truckmarket.aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Advice for @Log: logs entry with the arguments and exit with the result and the time taken.
 * The calls to it are already woven into the code, so it is a plain singleton here.
 */
public final class LogAspect {

    private static final LogAspect INSTANCE = new LogAspect();

    public static LogAspect aspectOf() {
        return INSTANCE;
    }

    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Log log) throws Throwable {
        String tag = log != null ? log.value() : "AppLog";
        Signature signature = joinPoint.getSignature();
        String name = signature != null
                ? signature.getDeclaringTypeName() + "." + signature.getName() : "?";
        Timber.tag(tag).d("⇢ %s%s", name, Arrays.toString(joinPoint.getArgs()));
        long start = System.nanoTime();
        Object result = joinPoint.proceed();
        long millis = (System.nanoTime() - start) / 1000000;
        Timber.tag(tag).d("⇠ %s [%dms] = %s", name, millis, result);
        return result;
    }
}
