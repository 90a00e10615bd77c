/*
 * Keeps the saved high-score list in descending order. A new score that beats any stored entry
 * replaces the last one, the list is re-sorted, saved as JSON and an invalidation event is posted.
 */
package com.calvorix.teslagame.helpers;

import com.badlogic.gdx.utils.Json;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.progresscontroller.InvalidateHighScoreEvent;

import java.util.Arrays;
import java.util.Hashtable;

public class HighScoreHelper {

	/**
	 * Sorts the argument in place in ascending order, then copies it reversed into a new array:
	 * {3, 9, 5} gives {9, 5, 3}.
	 */
	private static int[] sortDescendingPrimitives(int[] in){
		Arrays.sort(in);
		int index = in.length - 1;
		int[] output = new int[in.length];
		System.out.println("Array in descending order:");
		  for (int j = index; j >= 0; j--) {
		    output[index - j] = in[j];
		  }
		return output;
	}
	
	public static boolean updateHighScore(int highScore) {
		boolean update = false;
		int[] highScores = PreferencesHelper.getHighScore();
		for (int i = 0; i < highScores.length; i++) {
			// A score beating any entry takes the last slot, and sorting then moves it into
			// position. An empty stored list never updates.
			if (highScores[i] < highScore) {
				highScores[highScores.length-1] = highScore;
				highScores = sortDescendingPrimitives(highScores);
				update = true;
				break;
			}
		}

		if (update) {
			Hashtable<String, String> table = new Hashtable<String, String>();
			table.put("highscore", new Json().toJson(highScores));
			PreferencesHelper.saveHighScores(table);
			Game.bus.post(new InvalidateHighScoreEvent());
		}
		// Returns true only when the list changed and was saved.
		return update;
	}
}
