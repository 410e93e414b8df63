/*
 * Runs a touch-driven reaction game as an endless frame loop, drawing into a 640x360 off-screen
 * image that a FrameRenderer shows rotated by 90 degrees. nextStage owns the loop: each pass
 * consumes at most one pending touch point (recorded by pointerPressed), advances a state machine, then
 * repaints through paintState. The states are 0 reset, 1 intro, 2 play, 3 game over, 4 five-dial
 * entry, and 16, which returns a new GameScene. The enemy pool, the phase counter and a set of
 * effect flags are shared: touch handling sets them, and a later play update or draw helper
 * consumes them.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScene extends Scene {
    private int hitCount = 0;
    private int missCount = 0;
    private int frameCount;
    private boolean running4 = false;


    /**
     * Current state code. paintState draws only states 1 to 4, nextStage advances 0, 1 and 2 on
     * its own, and 16 ends the loop.
     */
    private int state = 0;
    /**
     * Fixed pool of ten enemies. status 0 is free, 1 is moving, 2 is selected by a touch, and 3 is
     * resolved during this pass and freed at its end.
     */
    private Enemy[] enemies = new Enemy[10];
    private int score = 0;
    private int lives = 3;
    private int tick = 0;
    /**
     * Set while the pause screen runs. drawWorld then hides the enemies, and the icon from sprite
     * 32 switches to frame 0.
     */
    private boolean paused = false;
    /**
     * Current streak of scored enemies. Every lost life resets it to 0.
     */
    private int kills = 0;
    /**
     * Index into comboBonuses. It equals kills, but is pinned at 41 once kills reaches 51.
     */
    private int killDisplay = 0;
    private int level = 1;
    private int totalHits = 0;
    private int elapsedTime = 0;

    /**
     * Receives the five dial values when the entry is confirmed, just before ResultScene.pushRow.
     * State 0 zeroes it.
     */
    private int[] pendingBonus = {0, 0, 0, 0, 0};

    /**
     * Each dial stays within 0 to 26 once a button has changed it, because presses wrap modulo 27.
     */
    private int dialOne = 1;
    private int dialTwo = 1;
    private int dialThree = 1;
    private int dialFour = 1;
    private int dialFive = 1;

    /**
     * Frame sequences indexed by tick % 4, so the animation plays 0, 1, 2, 1 and repeats.
     */
    private static int[] blinkFrames = {0, 1, 2, 1};
    private static int[] bounceFrames = {0, 1, 2, 1};

    /**
     * Public view that shows the off-screen buffer turned by 90 degrees.
     */
    public FrameRenderer gameView;

    private Image buffer;
    private Graphics bufferGraphics;





    private int baseDelay = 15;
    private int baseSpeed = 16;
    /**
     * Frames between spawns, indexed by level, which starts at 1 and never passes 5. Level 1
     * spawns every 15 frames and level 5 every 6.
     */
    private int[] spawnDelays = {0, baseDelay, baseDelay - 2, baseDelay - 4, baseDelay - 7, baseDelay - 9};
    /**
     * Pixels moved per frame, indexed by level. At speed 16 an enemy spawned at x -20 reaches the
     * escape line at 620 after 40 frames.
     */
    private int[] spawnSpeeds = {0, baseSpeed, baseSpeed + 1, baseSpeed + 2, baseSpeed + 3, baseSpeed + 4};
    /**
     * Per-level threshold for the type roll. At level 1 a roll above 20 gives a type from 0–9,
     * otherwise 10–19. Levels 4 and 5 use a fixed three-way split instead.
     */
    private int[] rareChance = {0, 20, 25, 30, 40, 50};
    /**
     * Base points per kill, indexed by activeType % 10, so types 3 and 13 both score 10.
     */
    private int[] typeScores = {5, 5, 5, 10, 5, 10, 20, 20, 10, 5};
    /**
     * Streak bonus indexed by killDisplay. Streaks up to 10 add nothing, 11–15 add 15, 16–20 add
     * 20, and from 36 on every kill adds 50. Its 52 entries cover every killDisplay value the play
     * update can produce.
     */
    private int[] comboBonuses = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 15, 15, 15, 15, 15, 20, 20, 20, 20, 20, 25, 25, 25, 25, 25,
            30, 30, 30, 30, 30, 40, 40, 40, 40, 40, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50, 50};

    /**
     * Advanced once per paint in state 1. State 1 moves on to play once it reaches 30.
     */
    private int introFrame = 0;
    private int introSpin = 0;

    /**
     * x of the enemy picked by the last selection touch. The first two strike frames draw there.
     */
    private int targetX = 0;
    /**
     * Where the selected enemy is drawn from the third strike frame on, indexed by type % 10.
     */
    private int[] hitX = {480 - 242, 480 - 239, 480 - 242, 480 - 235, 480 - 237, 480 - 241, 480 - 223, 480 - 220, 480 - 224, 480 - 229};
    private int[] hitY = {530 - 273, 530 - 268, 530 - 257, 530 - 261, 530 - 273, 530 - 268, 530 - 264, 530 - 242, 530 - 257, 530 - 277};

    private int flashFrame = 0;
    private int strikeFrame = 0;
    private int effectFrame = 0;

    /**
     * Heart x positions, read only at indices 1 to 3 by drawLives.
     */
    private static int[] heartX = {0, 120, 65, 10};

    private int scoreFlash = 0;
    private int comboFlash = 0;

    private static int[] dialX = {248, 313, 378, 443, 508};

    private boolean confirmed = false;

    /**
     * -1 in either coordinate means no touch is pending. nextStage resets both after each handled
     * touch.
     */
    private int touchX = -1;
    private int touchY = -1;
    /**
     * Parity decides what a play touch means: odd waits for an enemy to be selected, even waits
     * for the attack or shield answer. It starts at 1.
     */
    private int phase = 1;

    /**
     * The attack and shield regions match the spots where drawWorld draws sprites 29 and 30, so a
     * press lands on the drawn button. A y written as 360 minus n counts up from the bottom edge.
     */
    private ClickRegion attackButton = ClickRegion.create(Rect.of(406, 360 - 97, 109, 89), null);
    private ClickRegion shieldButton = ClickRegion.create(Rect.of(15, 360 - 137, 135, 132), null);
    private ClickRegion pauseButton = ClickRegion.create(Rect.of(581, 12, 46, 43), null);
    /**
     * Covers the whole buffer, so in game over any touch continues.
     */
    private ClickRegion fullScreen = ClickRegion.create(Rect.of(0, 0, 640, 360), null);
    private ClickRegion confirmButton = ClickRegion.create(Rect.of(440, 360 - 88, 124, 44), null);

    private ClickRegion[] decrementButtons = new ClickRegion[5];
    private ClickRegion[] incrementButtons = new ClickRegion[5];

    /**
     * One 50x50 button above and one below each dial column. Columns step by 65 px, the same step
     * as dialX.
     */
    private static int[][] decrementRects = {{247, 88, 50, 50}, {312, 88, 50, 50}, {377, 88, 50, 50}, {442, 88, 50, 50}, {507, 88, 50, 50}};
    private static int[][] incrementRects = {{247, 214, 50, 50}, {312, 214, 50, 50}, {377, 214, 50, 50}, {442, 214, 50, 50}, {507, 214, 50, 50}};

    /**
     * Spawn bookkeeping. slotIndex is the next pool slot to fill, spawnTimer counts frames since
     * the last spawn, and roll holds the level 4–5 split value.
     */
    private int nextType = 0;
    private int spawnTimer = 0;
    private int slotIndex = 0;
    private int roll = 0;

    /**
     * pendingScore and pendingLoss are set by a touch and applied to the selected enemy by the
     * next play update. activeType is the selected enemy's type, and -1 means none is selected.
     */
    private boolean pendingScore = false;
    private boolean pendingLoss = false;
    private boolean striking = false;
    private int activeType = -1;
    private boolean scoreFlashing = false;
    private boolean comboShowing = false;
    private boolean bonusEffect = false;
    private boolean alertShowing = false;
    /**
     * Starts the flashing shown after a lost life or a hazard touch. drawEffects clears it after
     * six frames.
     */
    private boolean missEffect = false;

    /**
     * Score that raises the current level. With level 1, reaching 100 moves to level 2, then 500
     * to level 3, and so on up to level 5.
     */
    private int[] levelScores = {0, 100, 500, 1000, 2500, 4000};

    private int displayTime = 0;

    /**
     * Registers a TitleBackdrop layer and creates the off-screen buffer, the rotated view, the
     * pointer sprite, the enemy pool and the ten dial buttons from the rect tables.
     */
    public MenuScene() {
        super.addLayer(new TitleBackdrop(this));
        buffer = Image.createImage(640, 360);
        bufferGraphics = buffer.getGraphics();
        gameView = new FrameRenderer();
        gameView.setImage(buffer);
        gameView.setRotation(90);

        for (int idx = 0; idx < 10; idx++) {
            enemies[idx] = new Enemy();
        }
        for (int idx = 0; idx < 5; idx++) {
            decrementButtons[idx] = ClickRegion.create(Rect.of(decrementRects[idx][0], decrementRects[idx][1], decrementRects[idx][2], decrementRects[idx][3]), null);
            incrementButtons[idx] = ClickRegion.create(Rect.of(incrementRects[idx][0], incrementRects[idx][1], incrementRects[idx][2], incrementRects[idx][3]), null);
        }
    }

    /**
     * Draws one frame for the current state into the buffer, then calls throttle(50). State 1 and
     * 2 frames also advance the animation counters held in the draw helpers.
     */
    private void paintState(int frameDelay) {
        Graphics graphics = this.bufferGraphics;
        MenuScene me = this;
        // Any exception raised while drawing is printed and the frame is dropped, so nextStage's
        // loop keeps running.
        try {
            if (me.state == 1) {
                Assets.sprites[23].draw(graphics, 0, 0, 0);
                me.drawBouncer(graphics);
                me.drawWorld(graphics);
                me.drawLives(graphics);
                me.drawEffects(graphics);
                me.drawScore(graphics);
                if (me.paused) {
                    Assets.sprites[32].draw(graphics, 0, 596, 12);
                } else {
                    Assets.sprites[32].draw(graphics, 1, 591, 12);
                }

                Graphics g = graphics;
                // Intro timing: sprite 62 shows for introFrame 0–3, and sprite 63 spins through 12
                // frames for introFrame 5–16. Frames 4 and 17–29 show only the playfield.
                if (me.introFrame < 4) {
                    Assets.sprites[62].draw(g, me.introFrame % 4, 164, 152);
                }

                if (me.introFrame > 4 && me.introFrame <= 16) {
                    Assets.sprites[63].draw(g, me.introSpin % 12, 227, 155);
                    me.introSpin++;
                }

                me.introFrame++;
            } else {
                int kc;
                int kh;
                int ko;
                if (me.state == 2) {
                    Assets.sprites[23].draw(graphics, 0, 0, 0);
                    me.drawBouncer(graphics);
                    me.drawWorld(graphics);
                    me.drawLives(graphics);
                    me.drawEffects(graphics);
                    me.drawScore(graphics);
                    Graphics g = graphics;
                    // Splits the streak into decimal digits. Digit sprites start at index 51, and
                    // the hundreds digit appears only above 99.
                    ko = me.kills % 10;
                    kc = me.kills / 10 % 10;
                    kh = me.kills / 100 % 10;
                    // comboFlash 0–2 step through frames 0–2, then frame 2 holds for 3–5, and at 6
                    // the display ends and the counter resets.
                    if (me.comboShowing) {
                        if (me.comboFlash < 3) {
                            Assets.sprites[61].draw(g, me.comboFlash % 3, 154, 58);
                            Assets.sprites[ko + 51].draw(g, me.comboFlash % 3, 494, 58);
                            Assets.sprites[kc + 51].draw(g, me.comboFlash % 3, 457, 58);
                            if (me.kills > 99) {
                                Assets.sprites[kh + 51].draw(g, me.comboFlash % 3, 420, 58);
                            }
                        } else if (me.comboFlash < 6) {
                            Assets.sprites[61].draw(g, 2, 154, 58);
                            Assets.sprites[ko + 51].draw(g, 2, 494, 58);
                            Assets.sprites[kc + 51].draw(g, 2, 457, 58);
                            if (me.kills > 99) {
                                Assets.sprites[kh + 51].draw(g, 2, 420, 58);
                            }
                        } else {
                            me.comboShowing = false;
                            me.comboFlash = 0;
                        }

                        me.comboFlash++;
                    }

                    if (me.paused) {
                        Assets.sprites[32].draw(graphics, 0, 596, 12);
                    } else {
                        Assets.sprites[32].draw(graphics, 1, 591, 12);
                    }
                } else if (me.state == 3) {
                    Assets.sprites[23].draw(graphics, 0, 0, 0);
                    me.drawWorld(graphics);

                    // Frame 2 of sprites 34 and 39 is drawn as a fixed image on the game-over
                    // screen.
                    Assets.sprites[34].draw(graphics, 2, 243, 118);
                    Assets.sprites[39].draw(graphics, 2, 450, 146);
                    me.drawLives(graphics);
                    me.drawScore(graphics);
                    if (me.paused) {
                        Assets.sprites[32].draw(graphics, 0, 596, 12);
                    } else {
                        Assets.sprites[32].draw(graphics, 1, 591, 12);
                    }

                    Assets.sprites[64].draw(graphics, 0, 131, 155);
                } else if (me.state == 4) {
                    Graphics g = graphics;
                    Assets.sprites[73].draw(g, 0, 0, 0);
                    // Settings.lastRank selects the frame of sprite 72.
                    Assets.sprites[72].draw(g, Settings.lastRank, 172, 164);
                    System.gc();
                    // Each dial value selects the frame of sprite 71 drawn in its own column.
                    Assets.sprites[71].draw(g, me.dialOne, 0 + dialX[0], 149);
                    Assets.sprites[71].draw(g, me.dialTwo, 0 + dialX[1], 149);
                    Assets.sprites[71].draw(g, me.dialThree, 0 + dialX[2], 149);
                    Assets.sprites[71].draw(g, me.dialFour, 0 + dialX[3], 149);
                    Assets.sprites[71].draw(g, me.dialFive, 0 + dialX[4], 149);
                    if (me.confirmed) {
                        Assets.sprites[84].draw(g, 0, 439, 270);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        graphics.setColor(65280);
        throttle(50);
    }

    /**
     * Draws sprite 38 animated by tick, except while the miss flash is the only active effect.
     */
    private void drawBouncer(Graphics g) {
        if (!missEffect || alertShowing || bonusEffect) {
            Assets.sprites[38].draw(g, bounceFrames[tick % 4], 506, 197);
        }
    }

    /**
     * Draws the static playfield, then every moving enemy, and advances tick once per call. tick
     * is the clock for every tick-based animation in the class.
     */
    private void drawWorld(Graphics g) {
        Assets.sprites[25].draw(g, tick % 3, 0, 100);
        Assets.sprites[27].draw(g, 0, 496, 328);
        Assets.sprites[26].draw(g, tick % 3, 640 - 67, 120);
        Assets.sprites[28].draw(g, tick % 3, 640 - 67, 99);
        Assets.sprites[30].draw(g, 0, 15, 360 - 137);
        // Sprite 31 is hidden while the shield alert draws its own frame of it, but it always
        // shows on the game-over screen.
        if (!alertShowing||state==3) {
            Assets.sprites[31].draw(g, 0, 86, 360 - 97 );
        }
        Assets.sprites[29].draw(g, 0, 406, 263);
        // Enemies are drawn only during play, and not while the pause screen is up.
        if (state != 3 && !paused) {
        for (int i = 0; i < 10; i++) {

            Enemy en = enemies[i];
            // Only moving enemies are drawn. A selected enemy (status 2) is drawn by drawEffects
            // instead.
            if (en.status == 1) {
                // Types 20–22 use their own sprite. Types 10–19 draw the sprite of type % 10 with
                // their own sprite layered on top. Types 0–9 use a single sprite.
                if (en.type >= 20 && en.type <= 22) {
                    Assets.sprites[Assets.enemySprites[en.type]].draw(g, en.animTick / 8 % 2, en.x, en.y);
                } else if (en.type >= 10 && en.type <= 19) {
                    Assets.sprites[Assets.enemySprites[en.type % 10]].draw(g, en.animTick / 8 % 2, en.x, en.y);
                    Assets.sprites[Assets.enemySprites[en.type]].draw(g, en.animTick / 8 % 2, en.x, en.y);
                } else {
                    Assets.sprites[Assets.enemySprites[en.type % 10]].draw(g, en.animTick / 8 % 2, en.x, en.y);
                }

                // Clears the selection mark once the enemy has been drawn.
                if (en.touched) {
                    en.touched = false;
                }
            }

            // animTick / 8 % 2 switches the enemy's frame every 8 calls.
            en.animTick++;
        }
            }
        tick++;
    }

    /**
     * Draws at most one effect per frame, in fixed precedence: shield alert, attack bonus, miss
     * flash, idle figure, then the strike.
     */
    private void drawEffects(Graphics g) {
        // The alert and the bonus share effectFrame, which is never reset. Each runs until the
        // counter next reaches a multiple of 6, so it is drawn for 0 to 5 frames depending on
        // where the last effect left the counter.
        if (alertShowing) {
            effectFrame++;
            if (effectFrame % 6 == 0) {
                alertShowing = false;
            } else {
                Assets.sprites[31].draw(g, 1, 128, 360 - 100);
                Assets.sprites[35].draw(g, 1, 121, 360 - 155);
            }
        } else if (bonusEffect) {
            effectFrame++;
            if (effectFrame % 6 == 0) {
                bonusEffect = false;
            } else {
                Assets.sprites[35].draw(g, 0, 319, 182);
            }
        } else if (missEffect) {
            // Starting from 0, flashFrame draws frames 0, 1, 1, 2, 2, 0 for counts 1–6, then stops
            // and resets at 7. It stops at once if a strike has begun.
            flashFrame++;
            if (flashFrame % 7 != 0 && !striking) {
                Assets.sprites[34].draw(g, flashFrame / 2 % 3, 243, 118);
                Assets.sprites[39].draw(g, flashFrame / 2 % 3, 450, 146);
            } else {
                missEffect = false;
                flashFrame = 0;
            }
        } else if (!missEffect && !striking) {
            Assets.sprites[33].draw(g, blinkFrames[tick % 4], 220, 197);
        } else if (striking) {
            if (strikeFrame < 2) {
                if (activeType >= 10 && activeType <= 19) {
                    Assets.sprites[Assets.enemySprites[activeType % 10]].draw(g, strikeFrame / 6 % 2, 0 + targetX, 150);
                    Assets.sprites[Assets.enemySprites[activeType]].draw(g, strikeFrame / 6 % 2, 0 + targetX, 150);
                } else {
                    Assets.sprites[Assets.enemySprites[activeType % 10]].draw(g, strikeFrame / 6 % 2, 0 + targetX, 150);
                }

                Assets.sprites[36].draw(g, 0, 0 + targetX + 10, 120);
            } else {
                Assets.sprites[33].draw(g, blinkFrames[tick % 4], 220, 197);
                if (activeType >= 10 && activeType <= 19) {
                    Assets.sprites[Assets.enemySprites[activeType % 10]].draw(g, strikeFrame / 6 % 2, 0 + hitX[activeType % 10], 0 + hitY[activeType % 10]);
                    Assets.sprites[Assets.enemySprites[activeType]].draw(g, strikeFrame / 6 % 2, 0 + hitX[activeType % 10], 0 + hitY[activeType % 10]);
                } else {
                    Assets.sprites[Assets.enemySprites[activeType % 10]].draw(g, strikeFrame / 6 % 2, 0 + hitX[activeType % 10], 0 + hitY[activeType % 10]);
                }
            }
            strikeFrame++;
        }
    }

    /**
     * Draws three hearts right to left, at x 10, 65 and 120. Every heart whose number exceeds
     * lives gets the overlay frame. With lives 2, heart 3 at x 10 is covered.
     */
    private void drawLives(Graphics g) {
        for (int i = 3; i > 0; i--) {
            Assets.sprites[24].draw(g, 0, 0 + heartX[i], 12);
            if (lives < i) {
                Assets.sprites[24].draw(g, 1, 0 + heartX[i] + 2, 15);
            }
        }
    }

    /**
     * Draws up to five digits right to left, 46 px apart. Digit sprites start at 41, and leading
     * digits appear only above 9, 99, 999 and 9999. Score 1234 draws sprites 45, 44, 43 and 42 at
     * x 502, 456, 410 and 364.
     */
    private void drawScore(Graphics g) {
        int unit = score % 10;
        int tens = score / 10 % 10;
        int hundreds = score / 100 % 10;
        int thousands = score / 1000 % 10;
        int tenThousands = score / 10000 % 10;

        // After a score change, scoreFlash 1 and 2 draw frames 1 and 2. At 3 the flash ends, and
        // the digits return to frame 2 from the next frame on.
        if (scoreFlashing) {
            scoreFlash++;
            if (scoreFlash >= 3) {
                scoreFlashing = false;
                scoreFlash = 0;
            } else {
                Assets.sprites[unit + 41].draw(g, scoreFlash % 3, 502, 12);
                if (score > 9) {
                    Assets.sprites[tens + 41].draw(g, scoreFlash % 3, 456, 12);
                }
                if (score > 99) {
                    Assets.sprites[hundreds + 41].draw(g, scoreFlash % 3, 410, 12);
                }
                if (score > 999) {
                    Assets.sprites[thousands + 41].draw(g, scoreFlash % 3, 364, 12);
                }
                if (score > 9999) {
                    Assets.sprites[tenThousands + 41].draw(g, scoreFlash % 3, 318, 12);
                }
            }
        } else {
            Assets.sprites[unit + 41].draw(g, 2, 502, 12);
            if (score > 9) {
                Assets.sprites[tens + 41].draw(g, 2, 456, 12);
            }
            if (score > 99) {
                Assets.sprites[hundreds + 41].draw(g, 2, 410, 12);
            }
            if (score > 999) {
                Assets.sprites[thousands + 41].draw(g, 2, 364, 12);
            }
            if (score > 9999) {
                Assets.sprites[tenThousands + 41].draw(g, 2, 318, 12);
            }
        }
    }

    /**
     * Turns the screen point (x, y) into buffer coordinates, the inverse of the view's turn. It
     * becomes the pending touch point that nextStage will consume.
     */
    public final void pointerPressed(int x, int y) {
        touchX = y;
        touchY = 360 - x;
    }

    /**
     * Plays sound 2, then loops forever: handle one pending touch, update the state, paint, and
     * count the frame. The method returns only when the state becomes 16.
     */
    public final Scene nextStage() {
        SoundBank.clips[2].play(0);

        while (true) {
            MenuScene me = this;
            if (me.touchX != -1 && me.touchY != -1) {

                // The pause button works only during play. It freezes enemy drawing, paints one
                // frame, then runs the pause screen as a nested stage.
                if (state == 2 && pauseButton.contains(touchX, touchY)) {
                    me.paused = true;
                    paintState(50);

                    ResultScreen resultScreen = new ResultScreen();
                    resultScreen.setParent(this);
                    runStage(resultScreen);

                    touchX = -1;
                    touchY = -1;
                    // Choice 5 leaves to a new GameScene, choice 1 restarts through state 0, and
                    // any other choice resumes play with the sound restarted.
                    if (ResultScreen.getChoice() == 5) {
                        state = 16;
                        clearKey();
                    } else if (ResultScreen.getChoice() == 1) {
                        paused = false;
                        state = 0;
                        clearKey();
                    } else {
                        paused = false;
                        SoundBank.clips[2].play(0);
                        clearKey();
                    }
                } else {
                    // Dial buttons wrap within 0–26. Decrementing 0 gives (-1 + 27) % 27 = 26, and
                    // incrementing 26 gives 27 % 27 = 0.
                    if (me.state == 4) {
                        for (int i = 0; i < 5; i++) {
                            if (decrementButtons[i].contains(touchX, touchY)) {
                                if (i == 0) {
                                    dialOne = (--dialOne + 27) % 27;
                                } else if (i == 1) {
                                    dialTwo = (--dialTwo + 27) % 27;
                                } else if (i == 2) {
                                    dialThree = (--dialThree + 27) % 27;
                                } else if (i == 3) {
                                    dialFour = (--dialFour + 27) % 27;
                                } else if (i == 4) {
                                    dialFive = (--dialFive + 27) % 27;
                                }
                            } else if (incrementButtons[i].contains(touchX, touchY)) {
                                if (i == 0) {
                                    dialOne = (++dialOne + 27) % 27;
                                } else if (i == 1) {
                                    dialTwo = (++dialTwo + 27) % 27;
                                } else if (i == 2) {
                                    dialThree = (++dialThree + 27) % 27;
                                } else if (i == 3) {
                                    dialFour = (++dialFour + 27) % 27;
                                } else if (i == 4) {
                                    dialFive = (++dialFive + 27) % 27;
                                }
                            }
                        }

                        // Shows the confirm frame once, copies the dials into pendingBonus, hands
                        // them to ResultScene.pushRow, and leaves via state 16.
                        if (confirmButton.contains(touchX, touchY)) {
                            confirmed = true;
                            paintState(50);
                            pendingBonus[0] = dialOne;
                            pendingBonus[1] = dialTwo;
                            pendingBonus[2] = dialThree;
                            pendingBonus[3] = dialFour;
                            pendingBonus[4] = dialFive;
                            ResultScene.pushRow(pendingBonus);
                            state = 16;
                        }
                    } else if (me.state == 3) {
                        // A lastRank of -1 skips dial entry and goes straight to the new
                        // GameScene.
                        if (fullScreen.contains(touchX, touchY)) {
                            if (Settings.lastRank == -1) {
                                state = 16;
                            } else {
                                state = 4;
                            }
                        }
                    } else {
                        // Odd phase: a touch selects an enemy; even phase: the attack or shield button answers it.
                        for (int index = 0; index < 10; index++) {
                            // Moving and selected enemies both take part, so an even-phase touch
                            // can reach the enemy that is waiting for its answer.
                            if (enemies[index].status == 1 || enemies[index].status == 2) {
                                if (phase % 2 == 1) {
                                    // The hit box is built from frame 0 of the enemy's sprite and
                                    // reaches 30 px further left than the sprite itself.
                                    enemies[index].right = enemies[index].x + Assets.sprites[Assets.enemySprites[enemies[index].type]].frameWidth(0);
                                    enemies[index].bottom = enemies[index].y + Assets.sprites[Assets.enemySprites[enemies[index].type]].frameHeight(0);
                                    if (touchX >= enemies[index].x - 30 && touchX <= enemies[index].right
                                            && touchY >= enemies[index].y && touchY <= enemies[index].bottom) {
                                        enemies[index].touched = true;
                                    }

                                    if (enemies[index].touched) {
                                        enemies[index].status = 2;
                                        activeType = enemies[index].type;
                                        // Selecting type 20–22 costs a life on the next update.
                                        // The scan continues with the phase still odd, so no
                                        // answer is awaited.
                                        if (activeType == 20 || activeType == 21 || activeType == 22) {
                                            missEffect = true;
                                            pendingLoss = true;
                                            phase = 1;
                                            continue;
                                        }
                                            // A normal selection stops the scan and starts the
                                            // strike at the enemy's x. The next touch must then be
                                            // the answer.
                                            targetX = enemies[index].x;
                                            phase = 0;
                                            striking = true;
                                        break;
                                    }
                                } else {
                                    // The attack button scores types 0–9. Any other type selected
                                    // here costs a life and starts the miss flash.
                                    if (enemies[index].status == 2 && attackButton.contains(touchX, touchY)) {
                                        bonusEffect = true;
                                        if (activeType >= 0 && activeType <= 9) {
                                            pendingScore = true;
                                            striking = false;
                                            strikeFrame = 0;
                                        } else {
                                            pendingLoss = true;
                                            striking = false;
                                            strikeFrame = 0;
                                            missEffect = true;
                                        }

                                        phase = 1;
                                        continue;
                                    }

                                    // Only the shield button on the selected enemy gets past this
                                    // check. Shield scores types 10–19, and any other type costs a
                                    // life.
                                    if (enemies[index].status != 2 || !shieldButton.contains(touchX, touchY)) {
                                        continue;
                                    }
                                    alertShowing = true;
                                    if (activeType >= 10 && activeType <= 19) {
                                        pendingScore = true;
                                        striking = false;
                                        strikeFrame = 0;
                                    } else {
                                        pendingLoss = true;
                                        striking = false;
                                        strikeFrame = 0;
                                        missEffect = true;
                                    }
                                }

                                phase = 1;
                            }
                        }
                    }

                    // The touch is consumed whether or not anything matched, so every touch is
                    // handled exactly once.
                    touchX = -1;
                    touchY = -1;
                }
            }

            switch (state) {
                // Starts a fresh game: score, lives, streak, level, timers, selection, pending dial
                // values and the pool of new enemies, then moves to the intro.
                case 0:
                    me.score = 0;

                    me.lives = 3;

                    me.paused = false;

                    me.kills = 0;

                    me.killDisplay = 0;

                    me.level = 1;

                    me.totalHits = 0;

                    me.elapsedTime = 0;

                    me.phase = 1;

                    me.striking = false;

                    me.strikeFrame = 0;

                    for (int slot = 0; slot < 5; slot++) {
                        pendingBonus[slot] = 0;
                    }
                    me.introFrame = 0;

                    me.introSpin = 0;

                    for (int top = 0; top < 10; top++) {
                        enemies[top] = new Enemy();
                    }
                    nextType = 0;

                    spawnTimer = 0;

                    slotIndex = 0;
                    state = 1;
                    break;
                case 1:
                    // Waits for 30 intro frames, counted by paintState, before play starts.
                    if (introFrame >= 30) {
                        dialOne += pendingBonus[0];
                        dialTwo += pendingBonus[1];
                        dialThree += pendingBonus[2];
                        dialFour += pendingBonus[3];
                        dialFive += pendingBonus[4];

                        state = 2;
                    }
                    break;
                case 2:
                    spawnTimer++;
                    // slotIndex wraps so that spawns cycle through the ten slots. The slot is
                    // refilled whatever its current status.
                    slotIndex %= 10;

                    if (spawnTimer % spawnDelays[level] == 0) {
                        if (level != 4 && level != 5) {
                            // With rareChance 20, any roll above 20 gives a type from 0–9 and a
                            // roll of 20 or less gives 10–19.
                            if (Random.between(0, 100) > rareChance[level]) {
                                nextType = Random.between(0, 10);
                            } else {
                                nextType = Random.between(10, 20);
                            }
                        } else {
                            // At levels 4 and 5, a roll of 1–33 gives 0–9, 34–63 gives 10–19, and
                            // higher rolls give the hazard types 20–22.
                            roll = Random.between(1, 100);
                            if (roll > 0 && roll < 34) {
                                nextType = Random.between(0, 10);
                            } else if (roll > 33 && roll < 64) {
                                nextType = Random.between(10, 20);
                            } else {
                                nextType = Random.between(20, 23);
                            }
                        }

                        // New enemies enter at x -20 on row y 102, with the level's speed.
                        enemies[slotIndex].type = nextType;
                        enemies[slotIndex].x = -20;
                        enemies[slotIndex].y = 102;
                        enemies[slotIndex].speed = spawnSpeeds[level];
                        enemies[slotIndex].status = 1;
                        slotIndex++;
                        spawnTimer = 0;
                    }

                    // Only moving enemies advance, so a selected enemy stays put while it waits
                    // for the answer.
                    for (int top = 0; top < 10; top++) {
                        if (enemies[top].status == 1) {
                            enemies[top].x += enemies[top].speed;
                        }
                    }

                    // Applies a pending result to whichever enemy is selected. Each pass resolves
                    // at most one pending flag.
                    for (int top = 0; top < 10; top++) {
                        if (enemies[top].status == 2) {
                            if (pendingScore) {
                                kills++;
                                pendingScore = false;
                                totalHits++;
                                if (kills >= 51) {
                                    killDisplay = 41;
                                } else {
                                    killDisplay = kills;
                                }
                                if (kills > 10) {
                                    comboShowing = true;
                                }
                                // With kills at 12 and activeType 3, this adds typeScores[3] 10
                                // plus comboBonuses[12] 15, so 25 points.
                                score = score + typeScores[activeType % 10] + comboBonuses[killDisplay];
                                scoreFlashing = true;
                                activeType = -1;
                                enemies[top].status = 3;
                            } else if (pendingLoss) {
                                kills = 0;
                                lives--;
                                pendingLoss = false;
                                activeType = -1;
                                enemies[top].status = 3;
                            }
                        }

                        // A normal enemy reaching x 620 costs a life and resets the streak. A
                        // hazard enemy just leaves.
                        if (enemies[top].status == 1 && enemies[top].x >= 620) {
                            if (enemies[top].type != 20 && enemies[top].type != 21 && enemies[top].type != 22) {
                                kills = 0;
                                lives--;
                                missEffect = true;
                                enemies[top].status = 3;
                            } else {
                                enemies[top].status = 3;
                            }
                        }
                    }

                    // Resolved enemies are freed only after both checks, so each enemy is checked
                    // once per pass.
                    for (int top = 0; top < 10; top++) {
                        if (enemies[top].status == 3) {
                            enemies[top].status = 0;
                        }
                    }

                    // Records the score, the total hits and the elapsed frames divided by 10, then
                    // shows the game-over screen.
                    if (lives <= 0) {
                        ResultScene.insertScore(score);
                        ResultScene.addScore(totalHits);
                        displayTime = elapsedTime / 10;
                        ResultScene.addTime(displayTime);
                        state = 3;
                    }

                    // The level rises at most one step per frame and stays at 5 once reached.
                    if (score >= levelScores[level]) {
                        if (level == 5) {
                            level = 5;
                        } else {
                            level++;
                        }
                    }
                    // Counts play frames only. The value recorded at game over is this count
                    // divided by 10.
                    elapsedTime++;
                    break;
                case 16:
                    return new GameScene(0);
                default:
                    break;
            }

            // Every pass repaints, including passes where a touch changed nothing.
            paintState(50);
            frameCount++;
        }
    }
    public final void update() {
    }
}
