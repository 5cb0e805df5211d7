/*
 * Declares a generic fluent contract. Every method takes Android objects such as windows, dialogs,
 * activities, views, edit fields, streams, writers, notifications, handlers or popups, and returns
 * the type parameter T, so an implementation can hand back an object on which the next call is
 * made. The interface holds no state and no bodies, so the order of calls, and what each call
 * changes, is set by the implementing class. It extends ChainSetter with the same T, so one
 * implementation answers both contracts with a single return type.
 */
package app.ui.chain;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.PopupWindow;

import c.b.g0;
import c.b.l_2;
import c.s.a.c_2;

import app.ui.ChainSetter;
import app.effect.ViewEffect;
import lib.util.res.ActivityHooks;
import lib.util.res.DialogHooks;
import lib.util.res.ViewHooks;

import java.io.Closeable;
import java.io.Flushable;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Locale;

// Chainable operations on windows, dialogs, activities, streams and notifications; each returns the chain.
public interface WindowChain<T> extends ChainSetter<T>
{
    /**
     * A class implementing this interface must supply every declaration below unless the class is
     * abstract, and each must return a T, including those with no argument such as attachAuto,
     * keepAuto and markAuto.
     */
    T applySuppress(EditText editText);

    T applySnapshot(Dialog p0, long p1);

    T applyFreeze(Activity activity);

    T applyInflate(CharSequence p0);

    T applyOutput(Dialog dialog, @l_2 int p1, boolean p2);

    T applyReader(Window window);

    T applySocket(OutputStream outputStream);

    T applyDrain(View view, Activity activity);

    T applyStasis(Activity activity);

    T attachBuffer(EditText editText);

    T attachEditText(Dialog dialog, @l_2 int p1);

    T attachCastle(View view, int value);

    T attachMouth(Writer writer);

    T attachAuto();

    T attachOutput(EditText editText);

    T forgeSummary(Context context, String name);

    T forgeHeight(Window window, int value);

    /**
     * A varargs parameter: fillClaim() with no arguments hands the implementation an empty array,
     * while fillClaim(null) hands it a null array, so an implementation that loops over the array
     * has to handle both.
     */
    T fillClaim(Bitmap... bitmaps);

    T fillOpacity(Window window, int value);

    T gateOrder(long p0);

    T gateDome(Window window);

    T handleMirror(Intent intent);

    T imposeProbation(Dialog dialog, float p1);

    T imposeExodus(String p0, String p1);

    T imposeFilter(View p0, DialogHooks.ClickCallback p1);

    T imposeEnvoy(Window window, @l_2 int p1);

    T joinGuard(Dialog dialog, int value);

    T keepFame(Window window, int value);

    T keepAlias(Window window, int value);

    T keepAuto();

    T keepPause(Activity activity);

    T keepState(Activity activity);

    T lockDangling(Dialog... dialogs);

    T lockQuill(EditText editText, Dialog dialog);

    T markAuto();

    T markReign(Window window, int value);

    T nameInvoker(Window window);

    T nameReason(Window window, @l_2 int p1, boolean p2);

    /**
     * Unlike the varargs methods, this takes a plain long array plus a separate count. The
     * signature does not tie count to values.length, so a call such as orderBlueprint(new long[4],
     * 2) is valid Java.
     */
    T orderBlueprint(long[] values, int count);

    T orderDatum(Activity activity, ActivityHooks.ResultCallback p1);

    T pairFollower(View view, DialogHooks.ClickCallback p1);

    T queueMorning(Animation... animations);

    T queueNeedle(EditText editText);

    T resizeRatio(View view, int size, int padding);

    T setTenure(Window window, WindowManager.LayoutParams p1);

    T setTactic(Dialog dialog, boolean p1);

    T trimIrritant(Window window);

    T trimEscape(Window window);

    T trimMotive(Window window, int value);

    T updateCinder(Dialog dialog, int p1, int p2);

    T updateVow(Dialog dialog, int p1, int p2);

    T validateOriginal(Dialog dialog);

    T validateVessel(Window window);

    T validateCord(Window window, @l_2 int p1);

    T validateHeir(Activity activity, ActivityHooks.ResultCallback p1);

    T wrapLocket(OutputStream outputStream);

    T wrapHood(Window window);

    T yieldFinger(Window window, boolean value);

    T yieldStatus(Flushable... flushables);

    T yieldSleeve(Dialog dialog, int value);

    T yieldDesire(String text);

    T yieldMystery(ViewEffect... effects);

    T zoomAspiration(Activity activity, boolean value, boolean p2);

    T zoomObligation(Activity activity);

    T zoomRemedy(Window window);

    T zoomShade(Dialog dialog, boolean p1);

    T addCoroner(View.OnClickListener listener, View... views);

    T addSting(String text);

    T bumpBorn(Dialog dialog, int value);

    T bumpDagger(Window window, @g0(from = 0, to = 255) int flags);

    T bumpCandy(Closeable... closeables);

    /**
     * Java allows only the last parameter to be varargs, which is why the four ints come first.
     * colorVein(1, 2, 3, 4) is still a legal call, with an empty views array.
     */
    T colorVein(int p0, int p1, int p2, int p3, View... views);

    T colorScalar(int... values);

    T colorBouquet(String p0, int p1, Notification p2);

    T colorEcho();

    T dimHonor(View view, ViewHooks.ViewCallback listener);

    T dimGrave(Window window, int value);

    T dimGale(int p0, Notification p1);

    T dimVista(long value);

    T dimCaravan(Activity activity);

    T emitRift(Activity activity);

    T emitMonarch(String p0, String p1);

    T emitNoble(Dialog dialog);

    T flagPivot(View.OnLongClickListener listener, View... views);

    T groupFable(int code, View... views);

    T groupKnell(Window window, int p1, int p2);

    T groupEdict(EditText editText, Dialog dialog, long value);

    T groupTundra(Window window, int value);

    T groupPact(Window window, @l_2 int p1);

    T groupLoom(NotificationChannel value);

    T groupFang(Window window);

    T groupBrood(Window window, float scale);

    T groupRift(Window window, int p1, int p2);

    /**
     * The long delay comes first, then the Handler, then the popups. quitDivide and xrayTicket use
     * the same order of delay, Handler and varargs, for dialogs and c_2 values.
     */
    T gatherTidal(long delay, Handler handler, PopupWindow... popupWindows);

    T hookSwoop(View.OnTouchListener listener, View... views);

    T hookFugue(Window window);

    T indexFrost(Window window);

    T indexFern(Dialog dialog, int p1);

    T indexTwig(EditText editText, long value);

    T linkLichen(Window window, int p1);

    T linkMint(Closeable... closeables);

    T linkHaven(Dialog dialog, int p1);

    T linkClover(Activity activity, long delay);

    T linkSpur(long value);

    T linkCask(Activity activity);

    T namesFern(Window window, int p1);

    T namesBrace(EditText editText, Dialog dialog);

    T namesAxle(Window window, @l_2 int p1);

    T namesInk(PopupWindow... popupWindows);

    T namesPulse(Window window, int p1);

    T namesSalt();

    T namesQuietus(Dialog dialog, @l_2 int p1);

    T offerDrape(c_2... holders);

    T pickRegister();

    T quitRudder();

    T quitDivide(long delay, Handler handler, Dialog... dialogs);

    T quitSheet(Writer writer);

    T quitHeir(Window window);

    T quitProxy(Uri uri);

    T refreshPlume(Animation... animations);

    T refreshLull(Window window);

    T refreshDeath();

    T refreshEffigy(Window window);

    T refreshDrift(int... values);

    T showPrelude(Dialog dialog);

    T showAura(String text, int p1);

    T translateTome(Context context, Locale locale);

    T translateBridge(String... strings);

    T translateMood(int value);

    T updateAvatar(Window window, boolean p1, boolean p2);

    T updateStitch(EditText editText, long value);

    T updateTerm(int p0, int p1, Animation... animations);

    T updateBalm(EditText editText);

    T updateAlien(Window window, int p1, int p2);

    T voidDraft(Activity activity, boolean value);

    T voidSerpent(ViewEffect... effects);

    T watchHalo(Animation.AnimationListener listener, Animation... animations);

    T wrapEpitaph(Dialog dialog, WindowManager.LayoutParams p1);

    T xrayOdd(Window window, boolean p1, boolean p2);

    T xrayElegy(Context context);

    T xrayLabor();

    T xrayTicket(long delay, Handler handler, c_2... holders);

    T xrayFable(Window window, int value);

    T xrayParcel(Activity activity);

    T yieldMonarch(Dialog dialog, boolean value);

    T yieldBarrow();

    T yieldWalls(Flushable... flushables);

    /**
     * Like pickRegister, quitRudder and the other no-argument methods, this receives nothing from
     * the caller, so whatever it acts on must be reachable by the implementation without an
     * argument.
     */
    T zoomClause();
}
