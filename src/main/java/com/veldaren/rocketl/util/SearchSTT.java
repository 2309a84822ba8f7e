package com.veldaren.rocketl.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Speech to text for the search bars: start() listens, the listener gets the words heard, or a
 * failure, and the input volume while listening (0 to 100).
 */
public class SearchSTT {

    public interface OnSSTResultListener {
        void onSuccess(String results);

        void onFailure();

        void onVolumeChanged(double volume);
    }

    private final Context mContext;
    private SpeechRecognizer mRecognizer;
    private OnSSTResultListener mListener;

    public SearchSTT(Activity activity) {
        mContext = activity;
    }

    public SearchSTT(Fragment fragment) {
        mContext = fragment.requireContext();
    }

    public void setResultListener(OnSSTResultListener listener) {
        mListener = listener;
    }

    public void start() {
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            if (mListener != null) {
                mListener.onFailure();
            }
            return;
        }
        stop();
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
        mRecognizer.setRecognitionListener(new Listener());
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
                .putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, mContext.getPackageName());
        mRecognizer.startListening(intent);
    }

    public void stop() {
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
    }

    private class Listener implements RecognitionListener {
        @Override
        public void onResults(Bundle results) {
            ArrayList<String> words = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (mListener == null) {
                return;
            }
            if (words == null || words.isEmpty()) {
                mListener.onFailure();
            } else {
                mListener.onSuccess(words.get(0));
            }
        }

        @Override
        public void onError(int error) {
            if (mListener != null) {
                mListener.onFailure();
            }
        }

        /** The level comes in dB, about -2 to 10; it is scaled to 0..100. */
        @Override
        public void onRmsChanged(float rmsdB) {
            if (mListener != null) {
                mListener.onVolumeChanged(Math.max(0, Math.min(100, (rmsdB + 2) * 100 / 12)));
            }
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
