package org.pelvavo;

import android.content.Context;
import android.graphics.Point;

public final class LevelMap
{
  private int level;
  private int levelRes;
  private int startMode;
  /**
   * There are fifteen level resources, indexed by level minus 1.
   */
  private final int[] levelResIds = { R.array.l1, R.array.l2, R.array.l3, R.array.l4, R.array.l5, R.array.l6, R.array.l7, R.array.l8, R.array.l9, R.array.l10, R.array.l11, R.array.l12, R.array.l13, R.array.l14, R.array.l15 };
  private final Point blockStart;
  private final Point start;
  private int rows;
  private int cols;
  /**
   * Levels plus their border must fit in 40 rows and 40 columns. Cells outside the current rows
   * and cols keep whatever an earlier, larger level left there.
   */
  public Coordinate3[][] grid = new Coordinate3[40][40];

  public LevelMap (Context mContext, int level)
  {
    this.blockStart = new Point();
    // load does not change start; it stays at (-30, 60).
    this.start = new Point(-30, 60);
    load(mContext, level);
  }

  public final Point getStart()
  { return this.start;
  }

  public final void load (Context context, int levelNumber)
  {
    this.level = levelNumber;
    // Levels above 15 wrap to 1, so 16 loads level 1.
    if (this.level > 15) {
      this.level = 1;
    }
    BloxorzView.currentLevel = this.level;
    this.levelRes = this.levelResIds[this.level - 1];
    String[] lines = context.getResources().getStringArray(this.levelRes);
    String[] dimensions = lines[0].split(" ");
    // Two extra rows and columns hold the border; header "5 8" gives 7 rows and 10 columns.
    this.rows = Integer.parseInt(dimensions[0]) + 2;
    this.cols = Integer.parseInt(dimensions[1]) + 2;
    String[] startInfo = lines[1].split(" ");
    // Start line "2 3 0" gives blockStart (3, 4) and start mode 0.
    this.blockStart.x = Integer.parseInt(startInfo[0]) + 1;
    this.blockStart.y = Integer.parseInt(startInfo[1]) + 1;
    this.startMode = Integer.parseInt(startInfo[2]);
    // The first and last cell of every row become border cells.
    for (int i = 0; i < this.rows; i++)
    {
      if (this.grid[i][0] == null)
        this.grid[i][0] = new Coordinate3();
      this.grid[i][0].type = -1;
      if (this.grid[i][this.cols - 1] == null)
        this.grid[i][this.cols - 1] = new Coordinate3();
      this.grid[i][this.cols - 1].type = -1;
    }
    // The first and last rows become border cells in every column.
    for (int j = 0; j < this.cols; j++)
    {
      if (this.grid[0][j] == null)
        this.grid[0][j] = new Coordinate3();
      this.grid[0][j].type = -1;
      if (this.grid[this.rows - 1][j] == null)
        this.grid[this.rows - 1][j] = new Coordinate3();
      this.grid[this.rows - 1][j].type = -1;
    }
    for (int k = 1; k < this.rows - 1; k++)
    {
      int m = 0;
      int n = 1;
      String[] cells = lines[k + 1].split(" ");
      while (n < this.cols - 1)
      {
        if (this.grid[k][n] == null)
          this.grid[k][n] = new Coordinate3();
        // Types 2 and 3 carry two extra numbers, and m skips past them. Example: cells "1 2 4 5 1"
        // give types 1, 2 (targetX 5, targetY 6), 1. Other types keep the targetX and targetY of
        // earlier loads.
        this.grid[k][n].type = Integer.parseInt(cells[n - 1 + m]);
        if ((this.grid[k][n].type == 2) || (this.grid[k][n].type == 3))
        {
          this.grid[k][n].targetX = Integer.parseInt(cells[n - 1 + ++m]) + 1;
          this.grid[k][n].targetY = Integer.parseInt(cells[n - 1 + ++m]) + 1;
        }
        n++;
      }
    }
  }

  public final int getCols()
  { return this.cols;
  }

  public final int getLevel()
  { return this.level;
  }

  /**
   * Returns a copy, so callers cannot move the stored start.
   */
  public final Point getBlockStart()
  { return new Point(this.blockStart);
  }

  public final int getStartMode()
  { return this.startMode;
  }

  public final int getRows()
  { return this.rows;
  }
}
