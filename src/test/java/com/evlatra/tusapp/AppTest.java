/*
 * Drives the app under Robolectric the way a user would. Helpers build MainActivity, click a card
 * in its RecyclerView and start the QuestionActivity named by the intent that the click sent.
 * Dialogs and toasts are read back through ShadowDialog and ShadowToast. Work that the app posts
 * with a delay, such as the menu build, tutorial steps and the buy dialog after a jump, only runs
 * when a test idles the main looper for a set time. The h2000dp qualifier gives a tall screen, so
 * cards up to position 11 are laid out for card() to find.
 */
package com.evlatra.tusapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's jobs, driven as a person would: taps on the views, and the intents the app sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class AppTest {
    private static final String STORE_PAGE = "details?id=com.tusmaster.full";

    /**
     * setup() takes the activity through create, start, post-create, resume and visible, so its
     * views exist before a test reads them.
     */
    private MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Fails with a NullPointerException when no view holder is bound at that position, as for a
     * card that is not laid out.
     */
    private View card(MainActivity main, int position) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the activity that {@code from} asked for last. */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each sent intent
        // can be taken only once.
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), sent.getComponent().getClassName());
        // The activity is built with the sent intent itself, so it sees the extras its sender put
        // in.
        return Robolectric.buildActivity(type, sent).setup().get();
    }

    private QuestionActivity open(MainActivity main, int position) {
        card(main, position).performClick();
        return started(main, QuestionActivity.class);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The visible views of the activity's window that show this text. */
    private static ArrayList<View> shown(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<View>();
        // findViewsWithText matches any view whose text contains the given text, ignoring case,
        // and it skips children that are not VISIBLE. So a closed menu or a removed overlay gives
        // an empty list.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /**
     * The number label opens the dialog. IME_ACTION_DONE is sent through onEditorAction, as the
     * keyboard's Done key would send it, so the dialog's editor-action handling makes the jump.
     */
    private static void goTo(QuestionActivity q, String number) {
        q.findViewById(R.id.questionNumber).performClick();
        EditText edit = ShadowDialog.getLatestDialog().findViewById(R.id.questionEdit);
        edit.setText(number);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * The latest dialog may be the number dialog, so the buyButton lookup tells the buy dialog
     * apart from it; before any dialog exists, getLatestDialog gives null and this returns false.
     */
    private static boolean buyDialogShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.buyButton) != null;
    }

    @Test
    public void launcherOpensTheCategoryList() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = main();
        // Twelve cards: eleven categories, matching App's q1 to q11, plus the MENU card at
        // position 11.
        assertEquals(12, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        View first = card(main, 0);
        assertEquals("Genel Farmakoloji\n(308 Soru)", text(first.findViewById(R.id.tv)));
        assertEquals("GF", text(first.findViewById(R.id.shortText)));
        assertEquals(View.GONE, first.findViewById(R.id.bookmarkButton).getVisibility());
        assertEquals(ContextCompat.getColor(main, R.color.flatui_asbestos),
                ((ColorDrawable) card(main, 1).getBackground()).getColor());
        assertEquals("MENU", text(card(main, 11).findViewById(R.id.shortText)));
    }

    @Test
    public void cardOpensItsCategoryAtTheFirstQuestion() {
        QuestionActivity q = open(main(), 3);
        assertEquals("Kardiyovasküler Sistem İlaçları\n(522 Soru)", text(q.findViewById(R.id.titleTV)));
        assertEquals("Digoksin toksisitesini artıran elektrolit bozukluğu hangisidir?",
                text(q.findViewById(R.id.question)));
        // The label reads the 1-based position, the category's total and an hourglass: position 0
        // of 4 questions shows "1 / 4 ⏳".
        assertEquals("1 / 4 \u23f3", text(q.findViewById(R.id.questionNumber)));
        assertEquals(ContextCompat.getColor(q, R.color.flatui_amethyst),
                ((ColorDrawable) q.findViewById(R.id.toolbar).getBackground()).getColor());
    }

    /**
     * The see button works as a two-step toggle. The first click reveals the answer and relabels
     * the button. The second click hides the answer, moves on one question and restores the label.
     */
    @Test
    public void seeButtonRevealsTheAnswerThenAdvances() {
        QuestionActivity q = open(main(), 0);
        View see = q.findViewById(R.id.seeButton);
        see.performClick();
        assertEquals(View.VISIBLE, q.findViewById(R.id.answer).getVisibility());
        assertEquals("Eliminasyon yarı ömrü", text(q.findViewById(R.id.answer)));
        assertEquals("İlerle", text(see));
        see.performClick();
        // INVISIBLE rather than GONE, so the answer keeps its space when hidden.
        assertEquals(View.INVISIBLE, q.findViewById(R.id.answer).getVisibility());
        assertEquals("2 / 4 \u23f3", text(q.findViewById(R.id.questionNumber)));
        assertEquals("Sıfırıncı derece kinetikle elimine edilen klasik madde hangisidir?",
                text(q.findViewById(R.id.question)));
        assertEquals("Cevabı Gör", text(see));
    }

    @Test
    public void arrowsMoveAndTheLeftOneIsHiddenOnTheFirstQuestion() {
        QuestionActivity q = open(main(), 1);
        View left = q.findViewById(R.id.left);
        assertEquals(View.GONE, left.getVisibility());
        q.findViewById(R.id.right).performClick();
        assertEquals("2 / 4 \u23f3", text(q.findViewById(R.id.questionNumber)));
        assertEquals(View.VISIBLE, left.getVisibility());
        left.performClick();
        assertEquals("1 / 4 \u23f3", text(q.findViewById(R.id.questionNumber)));
        assertEquals(View.GONE, left.getVisibility());
    }

    @Test
    public void numberDialogJumpsToTheQuestion() {
        QuestionActivity q = open(main(), 2);
        goTo(q, "2");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's own label shows only the total, " / 4". A valid number dismisses the dialog
        // and loads that question.
        assertEquals(" / 4", text(dialog.findViewById(R.id.questionNumber)));
        assertFalse(dialog.isShowing());
        assertEquals("Lityumun en sık endokrin yan etkisi nedir?", text(q.findViewById(R.id.question)));
    }

    @Test
    public void numberDialogRejectsEmptyTextAndNumbersOutOfRange() {
        QuestionActivity q = open(main(), 2);
        for (String input : new String[]{"", "abc", "5"}) {
            ShadowToast.reset();
            goTo(q, input);
            assertEquals(input, "Geçersiz soru numarası", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals("1 / 4 \u23f3", text(q.findViewById(R.id.questionNumber)));
        }
    }

    @Test
    public void pastTheFreePartTheBuyDialogOpensTheStorePage() {
        QuestionActivity q = open(main(), 4);
        q.findViewById(R.id.right).performClick();
        assertEquals("2 / 4 \u23f3", text(q.findViewById(R.id.questionNumber)));
        assertFalse(buyDialogShown());
        q.findViewById(R.id.right).performClick();
        assertTrue(buyDialogShown());
        assertEquals("2 / 4 \u23f3", text(q.findViewById(R.id.questionNumber)));
        ShadowDialog.getLatestDialog().findViewById(R.id.buyButton).performClick();
        assertEquals("market://" + STORE_PAGE, shadowOf(q).getNextStartedActivity().getDataString());
    }

    @Test
    public void freePartEndsTheSameBySeeButtonAndByNumber() {
        QuestionActivity bySee = open(main(), 5);
        View see = bySee.findViewById(R.id.seeButton);
        see.performClick();
        see.performClick();
        see.performClick();
        assertFalse(buyDialogShown());
        see.performClick();
        assertTrue(buyDialogShown());

        ShadowDialog.reset();
        QuestionActivity byNumber = open(main(), 5);
        goTo(byNumber, "3");
        assertFalse(buyDialogShown());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(buyDialogShown());
        assertEquals("1 / 4 \u23f3", text(byNumber.findViewById(R.id.questionNumber)));
    }

    @Test
    public void buyButtonFallsBackToTheWebPageWithoutAStoreApp() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/" + STORE_PAGE)),
                browser);
        QuestionActivity q = open(main(), 6);
        // Opens the buy dialog directly instead of paging past the free questions.
        q.buyDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.buyButton).performClick();
        assertEquals("https://play.google.com/store/apps/" + STORE_PAGE,
                shadowOf(q).getNextStartedActivity().getDataString());
    }

    @Test
    public void bookmarkShowsOnTheListAndReopensThere() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        QuestionActivity q = open(main, 0);
        q.findViewById(R.id.right).performClick();
        q.findViewById(R.id.bookmarkIcon).performClick();
        assertEquals("2. soru işaretlendi", ShadowToast.getTextOfLatestToast());
        assertNotNull(((ImageView) q.findViewById(R.id.bookmarkIcon)).getColorFilter());
        q.onBackPressed();
        controller.pause().resume();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View button = card(main, 0).findViewById(R.id.bookmarkButton);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("2 . Soruya Git", text(button));

        button.performClick();
        QuestionActivity again = started(main, QuestionActivity.class);
        assertEquals("2 / 4 \u23f3", text(again.findViewById(R.id.questionNumber)));
        assertNotNull(((ImageView) again.findViewById(R.id.bookmarkIcon)).getColorFilter());
    }

    @Test
    public void bookmarkClearedLeavesTheListWithoutIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        QuestionActivity q = open(main, 7);
        View icon = q.findViewById(R.id.bookmarkIcon);
        icon.performClick();
        icon.performClick();
        assertEquals("Soru işareti kaldırıldı", ShadowToast.getTextOfLatestToast());
        assertNull(((ImageView) icon).getColorFilter());
        SharedPreferences prefs = q.getSharedPreferences(QuestionActivity.MY_PREFS_NAME, Activity.MODE_PRIVATE);
        assertEquals(-1, prefs.getInt("category8", 0));
        controller.pause().resume();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, card(main, 7).findViewById(R.id.bookmarkButton).getVisibility());
    }

    @Test
    public void sideMenuOpensClosesAndItsItemsAct() {
        MainActivity main = main();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shown(main, "Menü").get(0).performClick();
        assertEquals(1, shown(main, "Kategoriler").size());
        ((View) shown(main, "Kategoriler").get(0).getParent()).performClick();
        assertTrue(shown(main, "Kategoriler").isEmpty());

        shown(main, "Menü").get(0).performClick();
        ((View) shown(main, "Full Sürüm").get(0).getParent()).performClick();
        assertEquals("market://" + STORE_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void menuCardOpensTheMenuOnceItIsBuilt() {
        MainActivity main = main();
        card(main, 11).performClick();
        assertTrue(shown(main, "Kategoriler").isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        card(main, 11).performClick();
        assertEquals(1, shown(main, "Kategoriler").size());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aboutScreenOpensFromTheMenu() {
        MainActivity main = main();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shown(main, "Menü").get(0).performClick();
        ((View) shown(main, "Hakkında").get(0).getParent()).performClick();
        AboutActivity about = started(main, AboutActivity.class);
        assertEquals(1, shown(about, "TUS Farmakoloji").size());
    }

    @Test
    public void tutorialShowsItsTwoStepsOnlyOnce() {
        MainActivity main = main();
        QuestionActivity q = open(main, 0);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, shown(q, "İstediğin soru numarasına gitmek").size());
        shown(q, "Devam Et").get(0).performClick();
        assertTrue(shown(q, "Devam Et").isEmpty());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(1, shown(q, "soruyu işaretleyip").size());
        shown(q, "Anladım").get(0).performClick();
        assertTrue(shown(q, "Anladım").isEmpty());

        QuestionActivity second = open(main, 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(shown(second, "Devam Et").isEmpty());
    }

    @Test
    public void backControlClosesTheQuestionScreen() {
        QuestionActivity q = open(main(), 0);
        shown(q, "←").get(0).performClick();
        assertTrue(q.isFinishing());
        assertEquals(R.anim.slide_out_right, shadowOf(q).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void categoryWithoutQuestionsClosesItsScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
                .putExtra("position", 11);
        assertTrue(Robolectric.buildActivity(QuestionActivity.class, intent).setup().get().isFinishing());
    }
}
