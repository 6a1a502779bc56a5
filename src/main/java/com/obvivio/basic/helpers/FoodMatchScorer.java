package com.obvivio.basic.helpers;

import com.obvivio.basic.database.FoodNameDatabaseHelper;
import com.obvivio.basic.utils.HMeStringUtils;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

/**
 * Class that implements the method to calculate the match score between user search query string and food name
 * Instance of this class is a Singleton.
 */
public class FoodMatchScorer {
    private static FoodMatchScorer instance;

    /**
     * cache saves the result of a request to avoid re-computation of search results.
     */
    private Map<String, Double> cache;

    /**
     * enable or disable use of cached scores in this class.
     */
    public static boolean cacheEnabled = true;

    /**
     * Private constructor to create an instance of this class
     */
    private FoodMatchScorer() {
        if (null == cache) {
            cache = new ConcurrentHashMap<>();
        }
    }

    public static FoodMatchScorer getInstance() {
        if (instance == null) {
            instance = new FoodMatchScorer();
        }

        return instance;
    }

    private double[] computeMatchScore(String searchQuery, String foodNameOriginal, String foodName, String[] tokens) {
        String[] foodNameSplitOriginal = HMeStringUtils.splitStringOnDelimiters(foodNameOriginal);

        String[] foodNameSplit = HMeStringUtils.splitStringOnDelimiters(foodName);

        // When the two names split into different word counts, both arrays are cut to the shorter
        // length so index i pairs words; words past that length are never matched.
        if (foodNameSplit.length != foodNameSplitOriginal.length) {
            int minLength = Math.min(foodNameSplit.length, foodNameSplitOriginal.length);

            foodNameSplit = Arrays.copyOfRange(foodNameSplit, 0, minLength);
            foodNameSplitOriginal = Arrays.copyOfRange(foodNameSplitOriginal, 0, minLength);
        }

        int wordsMatched = 0;
        double score = 0;//base score
        int lenMatch = 0;
        //Score every token that occurs in either food name
        for (String token :
                tokens) {
            // The contains check is on the whole string, so a token found only inside a word still
            // counts as matched, with found=false.
            if (foodName.contains(token) || foodNameOriginal.contains(token)) {
                int occurrenceIndex = 0;
                boolean found = false;
                boolean exactMatch = false;
                for (int i = 0; i < foodNameSplit.length; i++) {
                    String an = foodNameSplit[i], anOriginal = foodNameSplitOriginal[i];
                    if (an.startsWith(token) || anOriginal.startsWith(token)) {
                        //if it starts with then match
                        found = true;
                        String temp = anOriginal.toLowerCase(Locale.US);
                        if (temp.equals(token)) {
                            exactMatch = true;
                        }
                        occurrenceIndex = i;
                        break;
                    }
                }
                FoodNameDatabaseHelper.IntQuad iq = new FoodNameDatabaseHelper.IntQuad(token.length(), found ? 1 : 0, exactMatch ? 1 : 0, !found ? -1 : occurrenceIndex);
                // Each matched token adds 100 when it starts a word, 10 per character and 2 when
                // that word equals it exactly, for example token "rice" matching word "rice" adds
                // 100+40+2=142.
                score += (100 * iq.second) + (10 * iq.first) + (2 * iq.third);

                //Add 50 if the match is on the first or the last word
                score += (iq.fourth == 0) ? 50 : (iq.fourth + 1 == foodNameSplit.length) ? 50 : 0;
                lenMatch += iq.second;
                ++wordsMatched;
            }
        }

        if (wordsMatched > 0) {

            // A bonus of 100 applies only when every token matched the start of some word.
            if (tokens.length == wordsMatched && wordsMatched == lenMatch) {
                //Every token matched the start of a word
                score += 100;
            }
            // Each unmatched word costs 0.3, for example a 5-word name with 2 matched tokens loses
            // 0.9.
            score -= (foodNameSplit.length - wordsMatched) * 0.3;

            //If the entire food name is the same as the query, add 500
            if (searchQuery.toLowerCase(Locale.US).trim().equals(foodNameOriginal.toLowerCase(Locale.US).trim())) {
                score += 500;
            }
        }

        return new double[]{wordsMatched, score};
    }

    private String buildCacheKey(String searchQuery, String identifier, String uniqueFoodNameString) {
        return searchQuery + identifier + uniqueFoodNameString;
    }

    /**
     * get match score of a food name for user entered search query
     */
    public double getMatchScore(String searchQuery, String identifier, String foodNameOriginal, String foodName, String[] tokens) {
        // The key uses the name lengths and token count, not the text, so two foods with equal
        // lengths under the same query and identifier share a cached score.
        String uniqueKey = buildCacheKey(searchQuery, identifier, "" + foodName.length() + foodNameOriginal.length() + tokens.length);
        //Check first, if we already know the score, don't compute
        Double score = cache == null ? null : cache.get(uniqueKey);
        // With caching turned off the score is recomputed, but the result is still written to the
        // cache.
        if (score != null && cacheEnabled) {
            return score;
        } else {
            double[] result = computeMatchScore(searchQuery, foodNameOriginal, foodName, tokens);

            //If nothing matched, set it to -1
            if (result[0] == 0) {
                // Names matching no token are cached and returned as -1, which ranks below any
                // real score.
                cache.put(uniqueKey, -1.0);
                return -1;
            }

            double finalScore = result[1];
            //now, store in cache
            cache.put(uniqueKey, finalScore);
            return finalScore;
        }
    }
}
