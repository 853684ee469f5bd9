/*
 * Steps through one category's questions, revealing each answer on demand, and keeps one bookmark
 * per category in shared preferences. onCreate reads the category index, bookmark and name from
 * the intent extras, then loads the list stored under "q" plus the 1-based index in the App's
 * question map. The see button, the arrows and the go-to dialog update the position field and call
 * setTexts, which redraws the screen and the bookmark tint. isAcceptableOperation allows only
 * positions up to 30% of the list; beyond that, buyDialog opens instead. A position equal to the
 * list size shows a completion screen.
 */
package com.evlatra.tusapp;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import model.Question;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

public class QuestionActivity extends BaseActivity{

TextView title, questionNumber, question, answer;
AppCompatButton seeButton;
FloatingActionButton left, right;
List<Question> questionList;
/**
 * While true, the next press of seeButton reveals the answer; once it is false, the next press
 * advances to the next question.
 */
boolean isSee = true;
/**
 * position is a 0-based index into questionList and may equal its size for the completion screen;
 * categoryPos becomes 1-based in onCreate.
 */
int position = 0, categoryPos;

Toolbar toolbar;
private ImageView bookmarkIcon;
/**
 * MainActivity reads the same file to show bookmarks in the category list.
 */
public static final String MY_PREFS_NAME = "myPref";
/**
 * True when the stored bookmark for this category equals position; onBookMarked uses it to decide
 * between setting and clearing.
 */
boolean isQuestionBookmarked = false;
@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_question);

    bookmarkIcon = findViewById(R.id.bookmarkIcon);
    answer = findViewById(R.id.answer);
    questionNumber = findViewById(R.id.questionNumber);
    right = findViewById(R.id.right);
    left = findViewById(R.id.left);
    question = findViewById(R.id.question);
    seeButton = findViewById(R.id.seeButton);
    title = findViewById(R.id.titleTV);
    toolbar = findViewById(R.id.toolbar);
    // Must run after seeButton has been found above.
    setOnclickListenerSee();

    Bundle bundle = getIntent().getExtras();
    if(bundle != null){
        categoryPos = bundle.getInt("position");
        // The color is picked from the 0-based index, before the increment below.
        setBackgroundColor(categoryPos, toolbar);
        // If the extra is absent, getInt returns 0, which starts at the first question.
        int bookMarkPos = bundle.getInt("bookmark");

        String name = bundle.getString("name");
        title.setText(name);
        // Converts to 1-based, so index 0 gives the keys "q1" and "category1", matching
        // MainActivity.
        categoryPos++;
        questionList = ((App)getApplication()).getQuestionMap().get("q" + categoryPos);

        // A stored -1 means no bookmark, so the screen starts at the first question.
        if(bookmarkIcon == null || bookMarkPos == -1) {
            position = 0;
        }
        else{
            position = bookMarkPos;
        }

        setTexts(position);
    }
    setTutorial();
}

public void setTutorial(){
    //Initialize the showcaseConfig
    ShowcaseConfig config = new ShowcaseConfig();
    config.setDelay(500); // half second between each showcase view

    config.setContentTextColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
    config.setMaskColor(ContextCompat.getColor(getApplicationContext(), R.color.opacity_black));
    config.setDismissTextColor(ContextCompat.getColor(getApplicationContext(), R.color.seeGreen));

    // The string id identifies this sequence to the showcase library; the two items are shown in
    // the order added.
    MaterialShowcaseSequence sequence = new MaterialShowcaseSequence(this, "6");
    sequence.setConfig(config);
    sequence.addSequenceItem(questionNumber, "İstediğin soru numarasına gitmek için buraya tıklayabilirsin", "Devam Et");
    sequence.addSequenceItem(bookmarkIcon, "Buradan soruyu işaretleyip, başka bir zaman sorulara kaldığın yerden devam edebilirsin", "Anladım");
    sequence.start();
}

/**
 * Integer division after multiplying keeps the fraction: with 308 questions, 308*3/10 = 92, so
 * positions 0–92 (93 questions) are allowed.
 */
public boolean isAcceptableOperation(int pos){
    return pos <= (questionList.size())*3/10;
}

public void setTexts(int position){
    // finish() does not return from this method, so the bookmark check after the if/else still
    // runs.
    if(questionList == null || questionList.size() == 0){
        //In case questionList is empty, leave this activity immediately
        finish();
    }
    else{
        // A blocked position leaves the displayed texts unchanged and only shows the buy dialog.
        if(!isAcceptableOperation(position)){
            buyDialog();
        }
        else {
            answer.setVisibility(View.INVISIBLE);
            String t = "";
            // On the completion screen the counter shows the size over the size instead of size+1.
            // For example, with 50 questions, position 50 shows "50 / 50", as position 49 does.
            if(position >= questionList.size()){
                t = position + " / " + questionList.size() + " \u23f3";
            }
            else{
                t = (position + 1) + " / " + questionList.size() + " \u23f3";
            }
            questionNumber.setText(t);
            // Resets the reveal state, so every redraw starts with the answer hidden.
            isSee = true;
            seeButton.setVisibility(View.VISIBLE);
            seeButton.setText("Cevabı Gör");
            seeButton.setBackground(ContextCompat.getDrawable(this, R.drawable.see_button));

            // There is nothing before the first question, so its left arrow is hidden.
            if (position == 0) {
                //This is first question, so hide left arrow
                left.setVisibility(View.GONE);
                right.setVisibility(View.VISIBLE);
                question.setText(questionList.get(position).getQuestionText());
                bookmarkIcon.setVisibility(View.VISIBLE);
            } else if (position >= questionList.size()) {
                question.setText("Bütün Soruları Tamamladın :)");
                answer.setVisibility(View.VISIBLE);
                answer.setText("\uD83C\uDF93");
                seeButton.setVisibility(View.INVISIBLE);
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.GONE);
                bookmarkIcon.setVisibility(View.GONE);
            } else {
                question.setText(questionList.get(position).getQuestionText());
                left.setVisibility(View.VISIBLE);
                right.setVisibility(View.VISIBLE);
                bookmarkIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    // Runs on every redraw, so the bookmark icon is tinted only when the stored bookmark equals
    // the position just shown.
    SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
    int bookMarkedPosition = prefs.getInt("category" + categoryPos, -1);

    if(bookMarkedPosition != position){
        isQuestionBookmarked = false;
        bookmarkIcon.clearColorFilter();
    }
    else {
        isQuestionBookmarked = true;
        bookmarkIcon.setColorFilter(Color.parseColor("#D15347"), PorterDuff.Mode.SRC_IN);
    }

}

public void backClicked(View v){
    onBackPressed();
}

public void setOnclickListenerSee(){
    seeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each question takes two presses: the first shows the answer and switches the button
            // to "İlerle"; the second advances.
            if(!isAcceptableOperation(position)){
                buyDialog();
            }
            else if(position < questionList.size()){
                //if question is not completed
                if(isSee){
                    answer.setVisibility(View.VISIBLE);
                    answer.setText(questionList.get(position).getAnswerText());
                    seeButton.setText("İlerle");
                    view.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.process_button));
                    isSee = false;
                }
                else{
                    answer.setVisibility(View.INVISIBLE);
                    position++;
                    // setTexts already resets the button text, background and isSee; the lines
                    // after it set the same values again.
                    setTexts(position);
                    seeButton.setText("Cevabı Gör");
                    view.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.see_button));
                    isSee = true;
                }
            }
        }
    });
}

/**
 * No lower bound is checked here; it relies on setTexts hiding the left arrow at position 0.
 */
public void onLeftClicked(View v){
        position--;
        setTexts(position);
}

public void onRightClicked(View v){
    // The current position is checked before the increment. With 308 questions, position 92
    // passes, so position becomes 93, and setTexts then rejects it with the buy dialog.
    if(isAcceptableOperation(position)){
        position++;
        setTexts(position);
    }
    else{
        buyDialog();
    }
}
    /**
     * Opens a dialog where the user types a 1-based question number and confirms with the
     * keyboard's Done action.
     */
    public void onQuestionNumberClicked(View v){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.85f;
        final EditText question_edt = dialog.findViewById(R.id.questionEdit);
        question_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int pos;
                    try {
                        pos = Integer.valueOf(question_edt.getText().toString());
                    } catch (NumberFormatException e) {
                        //Empty or non numeric input is treated as an invalid question number
                        pos = -1;
                    }
                    // Valid input is 1..size. It is checked against the limit as a 0-based index:
                    // typing 100 with 308 questions tests 99 > 92, so the buy dialog opens.
                    if(pos > 0 && pos <= questionList.size()){

                        if(!isAcceptableOperation(pos-1)){
                            dialog.dismiss();
                            // The buy dialog opens 500 ms after this dialog is dismissed, so the
                            // two never overlap.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    buyDialog();
                                }
                            }, 500);
                        }
                        else{
                            pos--;
                            position = pos;
                            setTexts(pos);
                            dialog.dismiss();
                        }
                    }
                    else{
                        Toast.makeText(QuestionActivity.this, "Geçersiz soru numarası", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the action unconsumed, so the framework's default
                // handling still runs.
                return false;
            }
        });
        // Shows the soft keyboard as soon as the dialog opens.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView questionNumber = dialog.findViewById(R.id.questionNumber);
        // Shows the total next to the input, e.g. " / 308".
        questionNumber.setText(" / " + questionList.size());
        dialog.show();
    }

    /**
     * Each call builds a new dialog; its buy button opens the store listing without dismissing the
     * dialog.
     */
    public void buyDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_buy);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.dimAmount = 0.85f;

        AppCompatButton button = dialog.findViewById(R.id.buyButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullVersion();
            }
        });
        dialog.show();
    }

    public void fullVersion(){
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.tusmaster.full")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.tusmaster.full")));
        }
    }

/**
 * There is one bookmark per category under "category" plus categoryPos, so setting a new one
 * overwrites the old one. commit() writes synchronously before the toast. The toast shows the
 * 1-based number.
 */
public void onBookMarked(View iv){

        if(isQuestionBookmarked){
            SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
            // -1 is the same "no bookmark" marker that MainActivity and onCreate read.
            editor.putInt("category" + categoryPos, -1);
            editor.commit();
            Toast.makeText(this, "Soru işareti kaldırıldı", Toast.LENGTH_SHORT).show();
            isQuestionBookmarked = false;
            ((ImageView)iv).clearColorFilter();
        }
        else{
            SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
            editor.putInt("category" + categoryPos, position);
            editor.commit();
            Toast.makeText(this, (position+1)+ ". soru işaretlendi", Toast.LENGTH_SHORT).show();
            isQuestionBookmarked = true;
            ((ImageView)iv).setColorFilter(Color.parseColor("#D15347"), PorterDuff.Mode.SRC_IN);
        }
}

@Override
    public void onBackPressed(){
    super.onBackPressed();
    finish();
    // Replaces the default exit animation with the slide-out-right animation.
    overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
}

/**
 * Maps the 0-based category index to a toolbar color; indices 1 and 11 share a color, and any
 * index outside 0–11 leaves the toolbar unchanged.
 */
public void setBackgroundColor(int position, Toolbar v){

    if(position == 0){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.first) );
    }
    else if(position == 1){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.flatui_asbestos) );
    }
    else if(position == 2){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.flatui_belize_hole) );
    }
    else if(position == 3){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.flatui_amethyst) );
    }
    else if(position == 4){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.flatui_emerald) );
    }
    else if(position == 5){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.flatui_alizarin) );
    }
    else if(position == 6){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.flatui_carrot) );
    }
    else if(position == 7){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.flatui_concrete) );
    }
    else if(position == 8){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.flatui_nephritis) );
    }
    else if(position == 9){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.flatui_orange) );
    }
    else if(position == 10){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.flatui_peter_river) );
    }
    else if(position == 11){
        v.setBackgroundColor(ContextCompat.getColor(this, R.color.flatui_asbestos) );
    }

}
}
