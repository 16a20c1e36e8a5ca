/*
 * Paints the level grid and the player's block onto a Canvas, with the board's bottom-left corner
 * placed 10 px in from the view's bottom-left. Each cell is 7×7 px. Tile colour comes from the
 * cell type, and the block is one translucent blue rectangle spanning one or two cells. The second
 * cell it covers is skipped, so no tile is painted over the block. Selection, second cell and
 * block size live in static fields, so they are shared by every instance and carry over between
 * frames.
 */
package org.pelvavo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws the board, exit, block, etc.
 */
public final class BoardRenderer {
	private static int selectedX = 0, selectedY = 0;
	private static int secondX = -1, secondY = -1;
	private static int cellWidth = 7, cellHeight = 7;
	private static int blockWidth = cellWidth, blockHeight = cellHeight;
	private static int boardMargin = 10;
	private GameBoard game;
	
	public BoardRenderer( GameBoard game ) {
		this.game = game;
	}
	
	public final void draw( Canvas canvas ) {
		final int drawLeft = BoardRenderer.boardMargin;
		// Bottom alignment. For example, a view height of 480 and 10 rows give 480 - (70 + 10) =
		// 400.
		final int drawTop = game.getViewHeight()
				- ( ( game.level.getRows() * BoardRenderer.cellHeight ) + BoardRenderer.boardMargin );
		final LevelMap level = game.level;
		
		// One black paint at alpha 200 is used for every outline line.
		Paint outlinePaint = new Paint();
		outlinePaint.setColor( Color.BLACK );
		outlinePaint.setAlpha( 200 );
		
		// Outside the fall state the block position is read fresh and the second cell is cleared.
		// During a fall, the last frame's position, second cell and size are kept.
		if ( game.getNextState() != game.getFallState() ) {
			secondX = -1;
			secondY = -1;
			selectedX = game.getBlockX();
			selectedY = game.getBlockY();
		}
		
		for ( int x = 0; x < level.getCols(); x++ ) {
			for ( int y = 0; y < level.getRows(); y++ ) {
				// The cell recorded as the block's second cell is skipped. A value of -1 matches
				// no cell.
				if ( x != secondX || y != secondY ) {
					final int selectLeft = drawLeft 
							+ ( BoardRenderer.cellWidth * x );
					final int selectTop = drawTop
							+ ( BoardRenderer.cellHeight * y );
					
					// The block is one rectangle. The vertical state makes it 14 px wide, the
					// horizontal state 14 px high, and the standing state one cell. Any other state
					// keeps the size from the previous frame.
					if ( y == selectedX && x == selectedY ){
						if ( game.getNextState() == game.getStandingState() ){
							blockWidth = cellWidth;
							blockHeight = cellHeight;
							secondY = -1;
							secondX = -1;
						} else if ( game.getNextState() == game.getVerticalState() ){ 
							blockWidth = cellWidth * 2;
							blockHeight = cellHeight;
							// Recording the second cell here makes later passes of the loop skip
							// it.
							secondX = selectedX + 1;
							secondY = selectedY;							
						} else if ( game.getNextState() == game.getHorizontalState() ) {
							blockWidth = cellWidth;
							blockHeight = cellHeight * 2;
							secondX = selectedX;
							secondY = selectedY + 1;							
						}
						
						// Alpha 100 keeps the block translucent over the board.
						Paint blockPaint = new Paint();
						blockPaint.setColor( Color.BLUE );
						blockPaint.setAlpha( 100 );
						
						canvas.drawRect( selectLeft, selectTop, 
								selectLeft + blockWidth, 
								selectTop + blockHeight, blockPaint );
						// Draw the outline around the block
						canvas.drawLine( selectLeft, selectTop, selectLeft, 
								selectTop + blockHeight, 
								outlinePaint );
						canvas.drawLine( selectLeft, selectTop + blockHeight, 
								selectLeft + blockWidth, 
								selectTop + blockHeight, 
								outlinePaint );
						canvas.drawLine( selectLeft + blockWidth, 
								selectTop + blockHeight, 
								selectLeft + blockWidth,
								selectTop, 
								outlinePaint );
						canvas.drawLine( selectLeft + blockWidth,
								selectTop, selectLeft, 
								selectTop, 
								outlinePaint );
					} else {					
						// paint stays null for any type outside 0–5, so such a cell gets neither
						// fill nor outline.
						Paint paint = null;
						
						// Tile colour by tile type
						switch ( level.grid[ y ][ x ].type ) {
							case 0:
								paint = new Paint();
								paint.setColor( Color.DKGRAY );
								paint.setAlpha( 100 );
								break;
							case 1:
								paint = new Paint();
								paint.setColor( Color.RED );
								paint.setAlpha( 100 );
								break;
							case 2:
								paint = new Paint();
								paint.setColor( Color.CYAN );
								paint.setAlpha( 100 );
								break;							
							case 3:
								paint = new Paint();
								paint.setColor( Color.GREEN );
								paint.setAlpha( 100 );
								break;
							
							case 4:
								paint = new Paint();
								paint.setColor( Color.WHITE );
								paint.setAlpha( 100 );
								break;
							case 5:
								paint = new Paint();
								paint.setColor( Color.YELLOW );
								paint.setAlpha( 100 );
								break;						
						}
						
						if ( paint != null ) {
							canvas.drawRect( selectLeft, selectTop, selectLeft
									+ BoardRenderer.cellWidth, selectTop
									+ BoardRenderer.cellHeight,
									paint );
							canvas.drawLine( selectLeft, selectTop, selectLeft, 
									selectTop + BoardRenderer.cellHeight, 
									outlinePaint );
							canvas.drawLine( selectLeft, 
									selectTop + BoardRenderer.cellHeight, 
									selectLeft + BoardRenderer.cellWidth, 
									selectTop + BoardRenderer.cellHeight, 
									outlinePaint );
							canvas.drawLine( selectLeft + BoardRenderer.cellWidth, 
									selectTop + BoardRenderer.cellHeight, 
									selectLeft + BoardRenderer.cellWidth, 
									selectTop, 
									outlinePaint );
							canvas.drawLine( selectLeft + BoardRenderer.cellWidth, 
									selectTop, selectLeft, 
									selectTop, 
									outlinePaint );
							// A fifth stroke runs diagonally from top-right to bottom-left, so
							// each drawn tile shows a diagonal. The block has no diagonal.
							canvas.drawLine( selectLeft + BoardRenderer.cellWidth, 
									selectTop, 
									selectLeft, 
									selectTop + BoardRenderer.cellHeight, 
									outlinePaint );
						}
					}
				}
			}
		}
	}
}
