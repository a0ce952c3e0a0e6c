/*
 * Runs a timed practice screen for one of five fixed songs. A background thread walks an int array
 * of button indexes and, every 450 ms, hands each index to a main-thread Handler, which reveals
 * the matching ImageView and clicks it to play a slide animation. Before the first step, the
 * thread asks the Handler twice to page the PianoKeyBoard forward. Every array ends with 21; when
 * that arrives, the Handler posts an MEventbus event that this same activity receives to open a
 * completion dialog. The thread and the Handler share the volatile destroyed flag, so steps stop
 * once the screen is destroyed, while the seek bar and the keyboard listener keep scroll position
 * and bar progress in step.
 */
package com.welnetix.piano;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tech.oom.library.keyBoard.Key;
import tech.oom.library.keyBoard.PianoKeyBoard;
import tech.oom.library.sound.SoundPlayUtils;

import tyrantgit.explosionfield.ExplosionField;

public class MusicActivity extends AppCompatActivity{
    private ExplosionField explosionField;
    private PianoKeyBoard keyBoard;
    private SeekBar seekBar;
    private Handler handler;
    /**
     * Read from the "dePosition" extra, 0 when the extra is absent.
     */
    private int mposition;
    /**
     * Chooses the song in startStepThread: 0 arrxingxing, 1 arrchong, 2 arrbirthday, 3
     * arrjiangzhende, 4 arrmarry. With any other value no step is sent, so the end dialog never
     * opens.
     */
    private int downLoadPosition;

    /**
     * buttonId[j] and button[j] share an index, and every value in the song arrays is an index
     * into these 22 entries (0 to 21).
     */
    private int[] buttonId;
    private ImageView[] button;
    private TextView musicname;
    private RelativeLayout back_btn,skinchange01,skinchange02,start,stop,pausebtn;
    private ImageView button01,button02,them02,them01;
    private LinearLayout lin01,lin02;

    /**
     * Used in the title text and the dialog title; if the extra is missing it is null and string
     * concatenation prints "null".
     */
    private String songname;
    // Set in onDestroy. A worker still running from this screen then stops and its steps are dropped.
    private volatile boolean destroyed;
    /**
     * Finds the views and attaches all listeners first, and creates the handler before the step
     * thread, because the thread sends to handler from its first step.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must come after the window feature and flag calls, since requestWindowFeature fails once
        // content has been set.
        setContentView(R.layout.music);
        SoundPlayUtils.init(this);
        // Paired with unregister in onDestroy; without it the MEventbus(21) posted by handler
        // would reach no subscriber and the dialog would never open.
        EventBus.getDefault().register(this);
        explosionField = ExplosionField.attach2Window(this);
        Intent i= getIntent();
        songname=i.getStringExtra("songname");
        mposition=i.getIntExtra("dePosition",0);
        // The fallback is the field's own starting value 0, so a missing extra selects
        // arrxingxing.
        downLoadPosition=i.getIntExtra("downLoadPosition",downLoadPosition);
        Log.d("SecondActivity==","SecondActivity=="+downLoadPosition);
        buttonId=new int[]{R.id.button0,R.id.button1,R.id.button2,R.id.button3,R.id.button4,R.id.button5
                ,R.id.button6,R.id.button7,R.id.button8,R.id.button9,R.id.button10,R.id.button11
                ,R.id.button12,R.id.button13,R.id.button14,R.id.button15,R.id.button16,R.id.button17,
                R.id.button18,R.id.button19,R.id.button20,R.id.button21};
        // Sized from buttonId, so adding an id here also widens the range of valid step indexes.
        button=new ImageView[buttonId.length];
        for (int j = 0; j < button.length; j++) {
            //遍历button数组，依次调用findViewById()方法，并为button数组的每个元素实例化
            button[j] = (ImageView) findViewById(buttonId[j]);
            button[j].setClickable(false);
            Log.i("wo==","wo=="+button[j]);
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        seekBar = (SeekBar)findViewById(R.id.activity_play_seek_bar);
        keyBoard = (PianoKeyBoard)findViewById(R.id.keyboard);
        back_btn=(RelativeLayout)findViewById(R.id.back_btn);
        pausebtn=(RelativeLayout)findViewById(R.id.pausebtn);
        button01=(ImageView)findViewById(R.id.button01);
        button02=(ImageView)findViewById(R.id.button02);
        start=(RelativeLayout)findViewById(R.id.start);
        stop=(RelativeLayout) findViewById(R.id.stop);
        skinchange01=(RelativeLayout)findViewById(R.id.skinchange01);
        skinchange02=(RelativeLayout)findViewById(R.id.skinchange02);
        them01=(ImageView)findViewById(R.id.them01);
        them02=(ImageView)findViewById(R.id.them02);
        lin01=(LinearLayout)findViewById(R.id.lin01);
        lin02=(LinearLayout)findViewById(R.id.lin02);
        musicname=(TextView)findViewById(R.id.musicname);
        // The title shown is the song name followed by a practice-mode suffix.
        musicname.setText(songname+"——练习模式");
        // Buttons 0 through 19 each play the same translate animation on themselves; they differ
        // only in index and are driven by handler calling performClick, not by touch.
        button[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[0].startAnimation(animation);
            }
        });

        button[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[1].startAnimation(animation);
            }
        });

        button[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[2].startAnimation(animation);
            }
        });
        button[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[3].startAnimation(animation);
            }
        });
        button[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[4].startAnimation(animation);
            }
        });
        button[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[5].startAnimation(animation);
            }
        });
        button[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[6].startAnimation(animation);
            }
        });
        button[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[7].startAnimation(animation);
            }
        });
        button[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[8].startAnimation(animation);
            }
        });
        button[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[9].startAnimation(animation);
            }
        });
        button[10].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[10].startAnimation(animation);
            }
        });
        button[11].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[11].startAnimation(animation);
            }
        });
        button[12].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[12].startAnimation(animation);
            }
        });
        button[13].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[13].startAnimation(animation);
            }
        });
        button[14].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[14].startAnimation(animation);
            }
        });  button[15].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[15].startAnimation(animation);
            }
        });
        button[16].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[16].startAnimation(animation);
            }
        });
        button[17].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[17].startAnimation(animation);
            }
        });
        button[18].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[18].startAnimation(animation);
            }
        });
        button[19].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation(
                        MusicActivity.this, R.anim.translate);
                button[19].startAnimation(animation);
            }
        });
        // Buttons 20 and 21 have empty listeners. A step of 20 only makes button 20 visible with
        // no animation, and 21 never reaches a button because handler turns it into the end event.
        button[20].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        button[21].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // setOnClickListener made the buttons clickable again; only performClick may run them.
        for (int j = 0; j < button.length; j++) {
            button[j].setClickable(false);
        }
        // The two skin buttons flip the same three view pairs (skin buttons, them01/them02,
        // lin01/lin02) in opposite directions, so one click undoes the other.
        skinchange01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skinchange01.setVisibility(View.GONE);
                skinchange02.setVisibility(View.VISIBLE);
                them01.setVisibility(View.GONE);
                them02.setVisibility(View.VISIBLE);
                lin01.setVisibility(View.GONE);
                lin02.setVisibility(View.VISIBLE);
            }
        });
        skinchange02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skinchange02.setVisibility(View.GONE);
                skinchange01.setVisibility(View.VISIBLE);
                them01.setVisibility(View.VISIBLE);
                them02.setVisibility(View.GONE);
                lin01.setVisibility(View.VISIBLE);
                lin02.setVisibility(View.GONE);
            }
        });
        // pausebtn and start only swap which of the two is visible; the step thread reads no state
        // from them and keeps sending steps.
        pausebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausebtn.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausebtn.setVisibility(View.VISIBLE);
                start.setVisibility(View.GONE);
            }
        });
        // Also reached from the dialog's non-confirm path through performClick.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is not checked, so this also runs when currentFirstKeyPosition sets the
                // progress in code, moving the keyboard to the position it just reported.
                keyBoard.moveToPosition(progress);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The max is re-read at each touch so the bar's range matches the keyboard's
                // current getMaxMovePosition before dragging starts.
                seekBar.setMax(keyBoard.getMaxMovePosition());
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        button01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyBoard.showPrevious();
                // The size is 12 scaled pixels turned into pixels; with a scaledDensity of 2.0
                // this passes 24.
                keyBoard.setPronuncTextDimension(12 * getResources().getDisplayMetrics().scaledDensity);
            }
        });
        button02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // handler pages the keyboard through this button's performClick for what==2
                // messages.
                keyBoard.showNext();
            }
        });
        // listener is a field initializer, so it is already assigned when onCreate runs.
        keyBoard.setKeyListener(listener);
        //what==1：显示obj指定的按键，21表示曲目结束；what==2：键盘翻到下一页
        handler=new  Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Messages queued before onDestroy can still be handled afterwards; this check
                // drops them so no view or dialog is touched once destroyed.
                if (destroyed) {
                    return;
                }
                // Every message from startStepThread carries an autoboxed Integer. For what==2 it
                // is arrxingxing[0] or [1] (3 or 13), which is only logged.
                final int index = (int)msg.obj;
                Log.i("wpshi=","wpshi"+index);
                if (msg.what==1) {
                    if (index !=21){
                        // For example, index 7 makes button[7] visible and its click plays the
                        // translate animation; index 20 shows button 20 and nothing moves.
                        button[index].setVisibility(View.VISIBLE);
                    button[index].performClick();}
                    else if (index==21){
                        // The subscriber uses EventBus's default delivery, which calls it on the
                        // posting thread, here the main thread, so the dialog is built on the UI
                        // thread. The return also skips the what==2 check.
                        EventBus.getDefault().post(new MEventbus(21));
                        return;
                    }
                }if (msg.what==2) {
                    // Each what==2 message advances the keyboard one page, as if button02 had been
                    // tapped.
                    button02.performClick();
                }
            }
        };
        // The worker thread sends to handler from its first step, so it starts only once handler
        // is assigned.
        startStepThread();
    }
    /**
     * Key presses and releases are ignored; only the first-key position is passed on, to the seek
     * bar.
     */
    PianoKeyBoard.KeyListener listener = new PianoKeyBoard.KeyListener(){
        @Override
        public void onKeyPressed(Key key) {
        }
        @Override
        public void onKeyUp(Key key) {
        }
        @Override
        public void currentFirstKeyPosition(int currentFirstKeyPositon) {
            // The max is set before the progress because SeekBar clamps progress to the current
            // max, which could otherwise cut off the reported position.
            seekBar.setMax(keyBoard.getMaxMovePosition());
            seekBar.setProgress(currentFirstKeyPositon);
        }
    };

    //EventBus接收信息响应
    @Subscribe
    public void onMessageEvent(MEventbus event) {
        // Only 21 opens the dialog; any other value is logged and ignored.
        int mtime=event.getmtime();
        Log.d("time==","time=="+mtime);
        if (mtime==21){
            // Confirm dismisses the dialog and finishes; the other choice goes through back_btn,
            // which finishes without an explicit dismiss.
            new CommomDialog(this, R.style.dialog, "真的是“余音绕梁，三日不绝！”", new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        dialog.dismiss();
                        finish();
                    } else {
                        back_btn.performClick();
                    }
                }
            }).setTitle("完成“"+songname+"”练习").show();
        }
    }

    /**
     * Each song array is one button index per 450 ms step, with 0 to 19 animating a button, 20
     * revealing button 20 only, and a final 21 ending the run. For example, arrxingxing has 51
     * entries, so it runs about 51 × 450 = 22950 ms after the 520 ms lead-in.
     */
    private int [] arrjiangzhende = new int[]{2,3,4,5,14,15,4,5,1,7,8,6,5,16,20,4,3,14,13,4,0,6,5,4,
            15,20,5,4,3,15,14,13,4,3,14,8,20,7,5,3,13,1,3,4,5,14,20,2,3,4,5,14,15,4,5,1,7,8,6,5,16,20,4,3,
            14,13,4,0,6,5,4,15,20,5,4,3,15,14,13,4,3,14,8,20,7,5,3,13,1,3,4,5,14,20,1,2,3,4,2,1,20,20,20,21};
    private int[] arrmarry=new int[]{7,20,17,7,17,7,17,20,7,20,3,6,16,6,20,3,7,5,6,20,3,16,9,19,8,7,
            6,5,16,17,20,3,6,16,6,20,3,7,5,6,20,3,16,8,9,18,16,4,7,8,6,20,9,8,7,4,14,5,6,7,17,20,9,8,7,4,14,5,6,7,17,20,
            3,6,16,6,20,3,7,5,6,20,3,16,8,9,18,16,4,7,8,6,20,4,7,8,6,16,20,20,20,21};
    private int[] arrchong=new int[]{5,15,5,6,7, 5,20,4,20,3, 13,3,4,5,15,  20,2,20,1,5,4,  20,11,15,14,20,
            1,5,4,20,3, 13,20,5,15,5,6, 7,5,20,4,20,3, 13,3,4,5,15, 20,2,20,1,5,4,  20,11,15,14,20,
            1,5,4,20,3, 13,20,5,4,7,  20,20,6,5,4, 20,20,7,6,5,  20,16,17,15,20,  4,20,3,1,5,
            4,20,1,0,4, 3,20,6,5,16,15, 3,20,6,5,16,  15,3,20,4,20, 13,20,20,20,21};
    private int [] arrbirthday = new int[] {0,10,1,0,3,2,20,0,10,1, 0,4,3,20,0,10,7,5,3, 2,1,20,6,16,5,3, 4,13,20,0,10,
            1,0,3,2,20,  0,10,1,0,4,3,20,   0,10,7,5,3, 2,1,20,   6,16,5,3,  4,13,20,20,20, 21};
    private int [] arrxingxing = new int[]{3,13,7,17, 8,18,7,20, 6,16,5,15, 4,14,3,20,
            13,3,7,17, 8,18,7,20, 6,16,5,15, 4,14,3,20,
            7,17,6,16, 5,15,4,20, 7,17,6,16, 5,15,4,20,
            20,20,21};
    /**
     * The thread is not kept; it runs until its array ends or destroyed is seen, and it touches
     * views only through handler.
     */
    private void startStepThread() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Sends two what=2 messages about 10 ms apart, so the keyboard pages forward
                    // twice before any step. These two do not check destroyed; the handler check
                    // covers them.
                    for (int i = 0; i < 2; i++) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        int myposition2 = arrxingxing[i];
                        Log.i("myposition2==", "myposition2==" + myposition2);
                        Message message = new Message();
                        message.obj = myposition2;
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                        try {
                            // Leaves 500 ms after the paging before the first song step.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    // Exactly one branch runs, chosen by the value read from the intent in
                    // onCreate.
                    if (downLoadPosition==0) {
                        // destroyed is checked before each step, so at most one sleep passes after
                        // onDestroy before the loop ends.
                        for (int i = 0; i < arrxingxing.length && !destroyed; i++) {
                            try {
                                // Sleeping before sending means the first step arrives about 450
                                // ms after the lead-in. An interrupt is only printed, and the step
                                // is then sent early.
                                Thread.sleep(450);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            int myposition = arrxingxing[i];
                            Log.i("myposition==", "myposition==" + myposition);
                            Message message = new Message();
                            message.obj = myposition;
                            message.what = 1;
                            // what=1 tells handler to reveal and click button[myposition], or to
                            // end the run when it is 21.
                            handler.sendMessage(message);
                        }
                    }else  if (downLoadPosition==1) {
                        // Same stepping as the arrxingxing loop, over arrchong.
                        for (int i = 0; i < arrchong.length && !destroyed; i++) {
                            try {
                                Thread.sleep(450);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            int myposition = arrchong[i];
                            Log.i("myposition==", "myposition==" + myposition);
                            Message message = new Message();
                            message.obj = myposition;
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }else  if (downLoadPosition==2) {
                        // Same stepping, over arrbirthday.
                        for (int i = 0; i < arrbirthday.length && !destroyed; i++) {
                            try {
                                Thread.sleep(450);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            int myposition = arrbirthday[i];
                            Log.i("myposition==", "myposition==" + myposition);
                            Message message = new Message();
                            message.obj = myposition;
                            message.what = 1;
                            handler.sendMessage(message);

                        }
                    }else  if (downLoadPosition==3) {
                        // Same stepping, over arrjiangzhende.
                        for (int i = 0; i < arrjiangzhende.length && !destroyed; i++) {
                            try {
                                Thread.sleep(450);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            int myposition = arrjiangzhende[i];
                            Log.i("myposition==", "myposition==" + myposition);
                            Message message = new Message();
                            message.obj = myposition;
                            message.what = 1;
                            handler.sendMessage(message);

                        }
                    }else  if (downLoadPosition==4) {
                        // Same stepping, over arrmarry.
                        for (int i = 0; i < arrmarry.length && !destroyed; i++) {
                            try {
                                Thread.sleep(450);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            int myposition = arrmarry[i];
                            Log.i("myposition==", "myposition==" + myposition);
                            Message message = new Message();
                            message.obj = myposition;
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }

                }
            }).start();

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is volatile, so the worker's next loop check and any later handler message see
        // it and stop.
        destroyed = true;
        finish();
        //注销EventBus
        EventBus.getDefault().unregister(this);
    }

}
