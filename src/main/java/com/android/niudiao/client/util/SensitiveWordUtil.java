package com.android.niudiao.client.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Finds sensitive words in a text with a character tree (DFA) built from the word list.
 */
public class SensitiveWordUtil {
    private static final String END = "isEnd";
    private Map<Object, Object> wordMap = new HashMap<>();

    /**
     * Builds the tree; empty words are skipped.
     */
    @SuppressWarnings("unchecked")
    public void init(Set<String> words) {
        wordMap = new HashMap<>();
        for (String word : words) {
            if (word == null || word.isEmpty()) {
                continue;
            }
            Map<Object, Object> node = wordMap;
            for (int i = 0; i < word.length(); i++) {
                Character c = word.charAt(i);
                Map<Object, Object> next = (Map<Object, Object>) node.get(c);
                if (next == null) {
                    next = new HashMap<>();
                    node.put(c, next);
                }
                node = next;
            }
            node.put(END, Boolean.TRUE);
        }
    }

    /**
     * True when any word of the list occurs in text.
     */
    @SuppressWarnings("unchecked")
    public boolean contains(String text) {
        if (text == null) {
            return false;
        }
        for (int start = 0; start < text.length(); start++) {
            Map<Object, Object> node = wordMap;
            for (int i = start; i < text.length(); i++) {
                node = (Map<Object, Object>) node.get(text.charAt(i));
                if (node == null) {
                    break;
                }
                if (node.containsKey(END)) {
                    return true;
                }
            }
        }
        return false;
    }
}
