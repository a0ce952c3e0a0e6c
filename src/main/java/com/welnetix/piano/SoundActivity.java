/*
 * Plays a chosen song's audio in a full-screen view while flashing on-screen piano keys in time
 * with a fixed note sequence for that song. onCreate reads the song title and index from the
 * Intent, starts a background thread that posts the next note value to handler every 500 ms, and
 * picks the matching raw audio track. The handler runs on the main thread and calls performClick
 * on the key for that value, whose listener plays a fade animation; the keys are made unclickable
 * so a user tap does not flash them. When playback ends a dialog closes the screen, and onDestroy
 * stops both the player and the note thread. Side controls pause and resume playback, swap between
 * two skins and toggle a falling-snow overlay.
 */
package com.welnetix.piano;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dingmouren.fallingview.FallingView;

import tech.oom.library.sound.SoundPlayUtils;

public class SoundActivity extends AppCompatActivity{

    /**
     * Ten key views, filled from buttonId in the same order, so a note value n flashes button[n].
     */
    private ImageView[] button;
    private MediaPlayer mp;//api中的多媒体播放器类：MediaPlayer的实例以便把音频文件放入播放器中进行播放
    private  int[] buttonId;//键数组配保存的ID
    //所选歌曲的索引
    private int mposition=0;
    //显示所选播出的歌曲的信息
    private TextView musictext;
    //设置标题
    private String songname;
    private RelativeLayout back_btn,pausebtn;
    private RelativeLayout close,start;
    private RelativeLayout skinchange01;
    private RelativeLayout skinchange02;
    private ImageView them01;
    private ImageView them02;
    private int downLoadPosition;
    private RelativeLayout snow;
    private FallingView mFallingView;
    // Set in onDestroy so that the note thread stops.
    private volatile boolean destroyed;
    /**
     * Created as a field, so it is bound to the main thread's looper and handleMessage runs on the
     * UI thread, where touching the key views is allowed.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // obj carries an autoboxed int from startStepThread, and this cast unboxes it. Any other
            // type would throw.
            int a=(int)msg.obj;
            Log.i("nishi=","nishi=="+a);
            // what 2 marks a note message from startStepThread. Any value other than 20 indexes
            // button directly and so must lie from 0 to 9; the rest value 20 lets the 500 ms step
            // pass with no flash.
            if (msg.what==2&&a!=20){//20表示休止符
                button[a].performClick();//performClick()是自动执行点击事件的方法
            }

        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.sound);

        SoundPlayUtils.init(this);
        //获取前一个activity传来的数据
        Intent intent= this.getIntent();
        songname = intent.getStringExtra("songname");
        // A missing extra selects song 0. A value outside 0 to 4 matches no case below, so mp
        // stays the player created on the next line and startStepThread sends no notes.
        mposition = intent.getIntExtra("dePosition", 0);
        // With no such extra the field keeps its default of 0.
        downLoadPosition=intent.getIntExtra("downLoadPosition",downLoadPosition);
        // Each case below releases this first player before MediaPlayer.create replaces it.
        mp = new MediaPlayer();//先实例化MediaPlayer，避免后面调用时报空指针异常
        Log.d("SecondActivity", songname+"  "+mposition);

        musictext=(TextView)findViewById(R.id.musictext);
        // The title from the Intent is shown with a mode suffix; a missing songname extra shows as
        // the text null.
        musictext.setText(songname+"——欣赏模式");

        //皮肤变换
        skinchange01=(RelativeLayout)findViewById(R.id.skinchange01);
        skinchange02=(RelativeLayout)findViewById(R.id.skinchange02);
        them01=(ImageView) findViewById(R.id.them01);
        them02=(ImageView) findViewById(R.id.them02);
        // The thread is started before button is filled. This works because its first message
        // comes after a 500 ms sleep and is handled on the main thread only after onCreate has
        // returned.
        startStepThread();
        // The cases must follow the row order in MusicSelecActivity and the arrposition array that
        // startStepThread uses for the same index.
        switch (mposition){
            case 0:

                // The cases differ only in the raw resource. Adding a song means a new case here,
                // a new sequence array, a new branch in startStepThread and a new row in
                // MusicSelecActivity, all at the same index.
                mp.release();
                // create returns a player already prepared from the raw resource, so start can be
                // called right away.
                mp = MediaPlayer.create(this,R.raw.xiaoxingxing);
                mp.start();
                break;
            case 1:

                mp.release();
                mp = MediaPlayer.create(this,R.raw.chongerfei);
                mp.start();
                break;
            case 2:
                mp.release();
                mp = MediaPlayer.create(this,R.raw.birthday);
                mp.start();
                break;
            case 3:

                mp.release();
                mp = MediaPlayer.create(this,R.raw.jianzghengde);
                mp.start();
                break;
            case 4:
                mp.release();
                mp = MediaPlayer.create(this,R.raw.marry);
                mp.start();
                break;
        }

        //将键id依次装入数组

        buttonId = new int[10];
        buttonId[0]= R.id.button000;
        buttonId[1]= R.id.button111;
        buttonId[2]= R.id.button222;
        buttonId[3]= R.id.button333;
        buttonId[4]= R.id.button444;
        buttonId[5]= R.id.button555;
        buttonId[6]= R.id.button666;
        buttonId[7]= R.id.button777;
        buttonId[8]= R.id.button888;
        buttonId[9]= R.id.button999;

        //创建 ImageView类型的数组
        //通过 findViewById()方法调用上述中所存的键id,获取其ImageView对象，传递给上述imageView数组。
        //让各按钮监听事件
        button = new ImageView[10];
        for(int i=0;i<button.length;i++){
            button[i] = (ImageView)findViewById(buttonId[i]);//依次查找资源键盘
            button[i].setClickable(false);//禁止手动点击，由performClick自动触发
        }
        // Every key listener loads a fresh alpha animation from R.anim.alpha and runs it on its
        // own key. performClick from handler still calls these listeners even though the keys are
        // not clickable.
        button[0].setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlphaAnimation alphaAnimation=(AlphaAnimation)AnimationUtils.loadAnimation(SoundActivity.this,R.anim.alpha);
                button[0].startAnimation(alphaAnimation);

            }
        });
        button[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation=(AlphaAnimation)AnimationUtils.loadAnimation(SoundActivity.this,R.anim.alpha);
                button[1].startAnimation(alphaAnimation);

            }
        });

        button[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation=(AlphaAnimation)AnimationUtils.loadAnimation(SoundActivity.this,R.anim.alpha);
                button[2].startAnimation(alphaAnimation);

            }
        });

        button[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation=(AlphaAnimation)AnimationUtils.loadAnimation(SoundActivity.this,R.anim.alpha);
                button[3].startAnimation(alphaAnimation);

            }
        });

        button[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation=(AlphaAnimation)AnimationUtils.loadAnimation(SoundActivity.this,R.anim.alpha);
                button[4].startAnimation(alphaAnimation);

            }
        });
        button[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation=(AlphaAnimation)AnimationUtils.loadAnimation(SoundActivity.this,R.anim.alpha);
                button[5].startAnimation(alphaAnimation);

            }
        });

        button[6].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation= (AlphaAnimation)AnimationUtils.loadAnimation(SoundActivity.this,R.anim.alpha);
                button[6].startAnimation(alphaAnimation);

            }
        });
        button[7].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation= (AlphaAnimation)AnimationUtils.loadAnimation(SoundActivity.this,R.anim.alpha);
                button[7].startAnimation(alphaAnimation);
            }
        });
        button[8].setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation= (AlphaAnimation)AnimationUtils.loadAnimation(SoundActivity.this,R.anim.alpha);
                button[8].startAnimation(alphaAnimation);

            }
        });

        button[9].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlphaAnimation alphaAnimation= (AlphaAnimation)AnimationUtils.loadAnimation(SoundActivity.this,R.anim.alpha);
                button[9].startAnimation(alphaAnimation);

            }
        });
        // setOnClickListener made the keys clickable again; only performClick may flash them.
        for(int i=0;i<button.length;i++){
            button[i].setClickable(false);
        }
        // Registered on the player chosen by the switch, so it must come after the switch. It
        // reads pausebtn and snow, which are assigned further down; this holds because completion
        // is delivered on the main thread after onCreate has returned.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                pausebtn.setVisibility(View.GONE);
                snow.setVisibility(View.VISIBLE);

                new CommomDialog(SoundActivity.this, R.style.dialog, "初闻不知曲中意，再听已是曲中人！", new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // Both answers close the screen; confirm also dismisses the dialog first.
                        if (confirm) {
                            dialog.dismiss();
                            finish();
                        } else {
                            finish();
                        }
                    }
                }) .setTitle(songname).show();

            }


        });
        //皮肤1
        skinchange01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two skin handlers mirror each other, so after either click exactly one of
                // skinchange01 and skinchange02 is visible, along with the matching theme image.
                skinchange01.setVisibility(View.GONE);
                skinchange02.setVisibility(View.VISIBLE);
                them01.setVisibility(View.VISIBLE);
                them02.setVisibility(View.GONE);
            }
        });
        //皮肤2
        skinchange02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skinchange02.setVisibility(View.GONE);
                skinchange01.setVisibility(View.VISIBLE);
                them01.setVisibility(View.GONE);
                them02.setVisibility(View.VISIBLE);
            }
        });

        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);//确定当前界面的音量控制句柄
        back_btn=(RelativeLayout)findViewById(R.id.back_btn);
        pausebtn=(RelativeLayout)findViewById(R.id.pausebtn);
        mFallingView=(FallingView)findViewById(R.id.falling_view);
        close=(RelativeLayout)findViewById(R.id.close);
        start=(RelativeLayout)findViewById(R.id.start);
        snow=(RelativeLayout)findViewById(R.id.snow);


        // pausebtn and start swap visibility, so after a tap only one of them is shown, and they
        // pause or resume the player. The note thread keeps its own 500 ms clock and is not paused
        // here.
        pausebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pausebtn.setVisibility(View.GONE);
                start.setVisibility(View.VISIBLE);
                if(mp!=null)
                    mp.pause();

            }
        });

        // Shows the falling-snow view with the flake image and swaps in the close control; close
        // reverses both changes.
        snow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.setVisibility(View.VISIBLE);
                snow.setVisibility(View.GONE);
                mFallingView.setVisibility(View.VISIBLE);
                mFallingView.setImageResource(R.drawable.snow_flake);

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snow.setVisibility(View.VISIBLE);
                close.setVisibility(View.GONE);
                mFallingView.setVisibility(View.GONE);
            }
        });

        start.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                pausebtn.setVisibility(View.VISIBLE);
                start.setVisibility(View.GONE);
                if(mp!=null)
                    mp.start();

            }
        });

        //返回键
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    ///实现自动播放


    private int  arrposition0[] = new int[]{1, 1, 5, 5, 6, 6, 5, 20, 4, 4, 3, 3, 2, 2, 1, 20, 1, 1, 5, 5, 6, 6, 5, 20,
            4, 4, 3, 3, 2, 2, 1, 20, 20, 5, 5, 4, 4, 3, 3, 2, 20, 5, 5, 4, 4, 3, 3, 2,3, 2, 1};//第一首小星星谱
    /**
     * Like arrposition0, each array holds one entry per 500 ms step, either a key index into
     * button or 20 for a rest. For example, arrposition0's 51 entries take about 25.5 seconds.
     */
    private int  arrposition1[] = new int[]{20,20,3,20,5,20,3,20,20,5,20,20,20,4,20,20,5,20,2,20,3,3,3,4,
            5,3,20,2,20,1,1,1,2,3,3,20,7,20,20,6,3,2,20,20,6,3,2,20,20,6,3,2,1,1,20,20,20,20,20,
            20,20,20,3,3,3,4,5,3,20,2,20,1,1,1,2,3,3,20,7,20,20,6,3,2,20,20,6,3,2,20,20,6,3,2,1,
            1,20,20,20,20,20,20,3,2,5,20,20,4,3,2,20,20,5,4,3,2,5,3,2,20,20,20,6,3,2,20,20,20,6,3,
            2,20,20,4,3,4,3,1,4,3,4,3,1,2,1};//第二首虫儿飞谱
    private int  arrposition2[] = new int[]{5,5,6,20,5,1,20,7,20,20,5,5,6,20,5,2,1,20,20,5,5,5,20,3,1,20,7,
            6,20,4,4,3,20,1,2,1,20,20,20,20,5,5,6,20,5,1,7,20,20,5,5,6,20,5,2,20,1,20,20,5,5,5,3,
            20,1,20,7,20,4,4,3,20,1,2,20,1,20,5,6,7,20,20,5,6,7};//第三首生日快乐谱
    private int  arrposition3[] = new int[]{20,20,20,3,3,3,2,1,1,20,20,7,6,7,6,7,1,2,20,20,20,3,2,3,2,
            1,20,20,20,7,6,7,6,7,2,20,20,1,6,5,5,5,3,3,20,7,5,4,4,4,3,2,1,20,20,1,2,
            3,2,20,1,6,4,4,4,3,2,3,20,20,20,20,7,1,2,3,2,3,2,3,5,6,4,20,2,1,2,1,2,
            5,4,5,20,20,3,2,1,3,2,1,2,20,20,5,3,1,1,6,1,20,7,1,2,3,2,3,2,3,5,6,4,
            20,2,1,2,1,2,5,4,5,20,3,2,1,3,2,1,2,20,5,3,1,1,6,1,20,6,7,1,2};//第四首讲真的谱
    private int  arrposition4[] = new int[]{20,5,20,5,5,5,5,20,5,20,5,20,20,20,1,20,4,4,4,20,20,1,20,5,3,
            4,20,20,1,20,4,7,7,6,5,4,3,4,5,20,20,1,20,4,4,4,20,20,1,20,5,3,4,20,20,1,20,4,7,7,6,
            5,4,3,4,5};//第五首谱婚礼

    /**
     * Each call spawns one thread that walks the sequence chosen by mposition. Before each entry
     * it sleeps 500 ms, then sends the entry to handler with what 2 and the value boxed into obj.
     * The loop checks destroyed before each step, so after onDestroy only a step that is already
     * sleeping can still be sent.
     */
    private void startStepThread()
    {
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (mposition == 0) {
                    for (int i = 0; i < arrposition0.length && !destroyed; i++) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        int myposition2 = arrposition0[i];
                        Log.i("myposition2==", "myposition2==" + myposition2);
                        // A new Message is built for each step, because a Message handed to
                        // sendMessage belongs to the queue until it is handled.
                        Message msg = new Message();
                        msg.obj = myposition2;
                        msg.what = 2;
                        handler.sendMessage(msg);

                    }
                }else if(mposition==1){
                    for (int i = 0; i < arrposition1.length && !destroyed; i++) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        int myposition2 = arrposition1[i];
                        Log.i("myposition2==", "myposition2==" + myposition2);
                        Message msg = new Message();
                        msg.obj = myposition2;
                        msg.what = 2;
                        handler.sendMessage(msg);

                    }
                }else if(mposition==2){
                    for (int i = 0; i < arrposition2.length && !destroyed; i++) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        int myposition2 = arrposition2[i];
                        Log.i("myposition2==", "myposition2==" + myposition2);
                        Message msg = new Message();
                        msg.obj = myposition2;
                        msg.what = 2;
                        handler.sendMessage(msg);

                    }
                }else if(mposition==3){
                    for (int i = 0; i < arrposition3.length && !destroyed; i++) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        int myposition2 = arrposition3[i];
                        Log.i("myposition2==", "myposition2==" + myposition2);
                        Message msg = new Message();
                        msg.obj = myposition2;
                        msg.what = 2;
                        handler.sendMessage(msg);

                    }
                }else if(mposition==4){
                    for (int i = 0; i < arrposition4.length && !destroyed; i++) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        int myposition2 = arrposition4[i];
                        Log.i("myposition2==", "myposition2==" + myposition2);
                        Message msg = new Message();
                        msg.obj = myposition2;
                        msg.what = 2;
                        handler.sendMessage(msg);

                    }
                }
            }
        }).start();
    }
    //当Activity销毁时，即中断了多媒体播放
    @Override
    protected void onDestroy() {
        // Stops playback and the note thread when the screen closes, then frees the player. The
        // player cannot be used after release.
        destroyed = true;
        if(mp!=null) {
            mp.stop();
        }
        mp.release();
        super.onDestroy();

    }

}
