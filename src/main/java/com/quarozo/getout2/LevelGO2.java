/*
 * Plain holder for one level's counters plus a vector of blocks, created empty.
 */
package com.quarozo.getout2;

import java.util.Vector;

public class LevelGO2
{
	int levelNo; 
	int moves; 
	int minMoves; 
	int stars;
	int score;
	
	Vector<BlockGO2> blocks;
	
	public LevelGO2()
	{
		blocks = new Vector<BlockGO2>();
	}
}
