/*
 * Loads the whole question bank once, when the process starts. onCreate reads the questions.json
 * asset, turns each key's [question, answer] pairs into Question objects and stores each list in
 * questionMap, which screens read through getQuestionMap. Any read or parse failure becomes an
 * IllegalStateException, so the app stops at start instead of running with missing questions.
 */
package com.evlatra.tusapp;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.Question;

public class App extends Application {
    /**
     * Each category's questions under "q1" to "q11", in MainActivity's order.
     */
    private final Map<String, List<Question>> questionMap = new HashMap<String, List<Question>>();

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            loadQuestions();
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("questions.json can't be read", e);
        }
    }

    /**
     * questions.json holds one object whose keys are the categories; each is a list of
     * [question, answer] pairs.
     */
    private void loadQuestions() throws IOException, JSONException {
        InputStream in = getAssets().open("questions.json");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            // Copies the asset in 4096-byte chunks until read returns -1; out grows as needed, so
            // the file has no fixed size limit.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        // The bytes are decoded only after the whole file is read, so a multi-byte UTF-8 character
        // split across two chunks still decodes correctly.
        JSONObject json = new JSONObject(out.toString("UTF-8"));
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            JSONArray pairs = json.getJSONArray(key);
            List<Question> questions = new ArrayList<Question>();
            for (int i = 0; i < pairs.length(); i++) {
                JSONArray pair = pairs.getJSONArray(i);
                // A pair with fewer than two entries makes getString throw JSONException, which
                // onCreate rethrows as IllegalStateException.
                questions.add(new Question(pair.getString(0), pair.getString(1)));
            }
            questionMap.put(key, questions);
        }
    }

    public Map<String, List<Question>> getQuestionMap() {
        return questionMap;
    }
}
