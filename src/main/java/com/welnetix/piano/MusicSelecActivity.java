/*
 * Builds a fixed five-row song list and shows it in a ListView through SongAdapter; each row is a
 * HashMap with the keys image, imagesample, songInfo and singer. getView binds each row's map into
 * a recycled view whose child views are cached in a ViewHolder, and it tags the row's two buttons
 * with the row position. One button opens SoundActivity and the other opens MusicActivity, each
 * passing the song title and that position as Intent extras, so the row order here is the song
 * index the next screen works from. The back area finishes the activity.
 */
package com.welnetix.piano;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MusicSelecActivity extends AppCompatActivity{
    private RelativeLayout back;
    private ListView mListView;
    /**
     * Raw list of row maps. The adapter and the click handlers both read rows from it by position,
     * so its order decides which index each row sends.
     */
    private ArrayList songArrayList;  //创建集合
    private HashMap songMap;      //创建Map集合
    private SongAdapter songAdapter;   //创建自定义的适配器
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_selec);

        back=(RelativeLayout)findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView=(ListView)findViewById(R.id.mListView);
        songArrayList=new ArrayList<>();
        songMap=new HashMap();
        //小星星
        songMap.put("image",R.drawable.iconmusic);
        songMap.put("imagesample",R.drawable.shapegren);
        songMap.put("songInfo","小星星");
        // The singer value here is a difficulty label, which getView shows in singerTextView; the
        // imagesample shape chosen for each row goes with that label.
        songMap.put("singer","简单");
        songArrayList.add(songMap);
        // Every row needs a fresh map because the list keeps a reference to each map; reusing the
        // previous one would make earlier rows change along with it.
        songMap=new HashMap();
        songMap.put("image",R.drawable.iconmusic);
        songMap.put("imagesample",R.drawable.shapeorg);
        songMap.put("songInfo","虫儿飞");
        songMap.put("singer","一般");
        songArrayList.add(songMap);
        songMap=new HashMap();
        songMap.put("image",R.drawable.iconmusic);
        songMap.put("imagesample",R.drawable.shapegren);
        songMap.put("songInfo","生日快乐歌");
        songMap.put("singer","简单");
        songArrayList.add(songMap);
        songMap=new HashMap();
        songMap.put("image",R.drawable.iconmusic);
        songMap.put("imagesample",R.drawable.shapered);
        songMap.put("songInfo","讲真的");
        songMap.put("singer","困难");
        songArrayList.add(songMap);
        songMap=new HashMap();
        songMap.put("image",R.drawable.iconmusic);
        songMap.put("imagesample",R.drawable.shapegren);
        songMap.put("songInfo","婚礼进行曲");
        songMap.put("singer","简单");
        songArrayList.add(songMap);
        if (songAdapter==null)
        {
            songAdapter=new SongAdapter(MusicSelecActivity.this,songArrayList);
        }else {
            songAdapter.notifyDataSetChanged();
        }
        //歌曲列表
        mListView.setAdapter(songAdapter);
    }

    //创建自定义的适配器SongAdapter,继承自MyBaseAdapter
    class SongAdapter extends MyBaseAdapter<HashMap>{
        private Context context;
        //创建构造方法
        SongAdapter(Context c,ArrayList arrayList)
        {
            // MyBaseAdapter receives the same list object that getView reads through the outer
            // songArrayList field.
            super(arrayList);
            context=c;
        }
        //实现getView的方法渲染视图
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A null convertView means no recycled row is available, so the layout is inflated and
            // its child views are looked up once and cached in a ViewHolder stored as the view's
            // tag; later binds of a recycled row skip findViewById.
            if (convertView==null){
                convertView= LayoutInflater.from(context).inflate(R.layout.listview_item,null);
                viewHolder=new ViewHolder();
                viewHolder.singerImageView=(ImageView)convertView.findViewById(R.id.singerImageView);
                viewHolder.songInfoTextView=(TextView)convertView.findViewById(R.id.songInfoTextView);
                viewHolder.singerTextView=(TextView)convertView.findViewById(R.id.singerTextView);
                viewHolder.deleteSongBtn=(RelativeLayout) convertView.findViewById(R.id.deleteSongBtn);
                viewHolder.downLoadSongBtn=(RelativeLayout) convertView.findViewById(R.id.downLoadSongBtn);
                viewHolder.textbg=(RelativeLayout)convertView.findViewById(R.id.textbg);

                convertView.setTag(viewHolder);

            }else {
                viewHolder=(ViewHolder)convertView.getTag();
            }
            //给控件设置一个tag
            viewHolder.deleteSongBtn.setTag(position);
            viewHolder.downLoadSongBtn.setTag(position);
            // Map values come back as Object and the casts unbox them, so image and imagesample
            // must hold int resource ids and singer and songInfo must hold Strings, or a
            // ClassCastException is thrown.
            viewHolder.singerImageView.setImageResource((int )((HashMap)songArrayList.get(position)).get("image"));
            viewHolder.textbg.setBackgroundResource((int )((HashMap) songArrayList.get(position)).get("imagesample"));
            viewHolder.singerTextView.setText((String) ((HashMap)songArrayList.get(position)).get("singer"));
            viewHolder.songInfoTextView.setText((String) ((HashMap)songArrayList.get(position)).get("songInfo"));
//添加到播放器播放
            viewHolder.deleteSongBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dePosition=(int) v.getTag();
                    Intent intent=new Intent();
                    intent.setClass(MusicSelecActivity.this, SoundActivity.class);
                    intent.putExtra("songname",(String)((HashMap)songArrayList.get(dePosition)).get("songInfo"));
                    intent.putExtra("dePosition",dePosition);
                    Log.i("miii","mimii=="+dePosition);
                    startActivity(intent);
                }
            });

            //打开弹奏界面
            viewHolder.downLoadSongBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int downLoadPosition=(int) v.getTag();
                    Intent intent=new Intent();
                    intent.setClass(MusicSelecActivity.this, MusicActivity.class);
                    intent.putExtra("songname",(String)((HashMap)songArrayList.get(downLoadPosition)).get("songInfo"));
                    intent.putExtra("downLoadPosition",downLoadPosition);
                    // MusicActivity gets the row index as downLoadPosition and a fixed 100 under
                    // dePosition.
                    intent.putExtra("dePosition",100);
                    Log.i("miii","mimii=="+downLoadPosition);
                    startActivity(intent);

                }
            });
            return  convertView;
        }
    }
    class ViewHolder{

        ImageView singerImageView;
        TextView songInfoTextView;
        TextView singerTextView;
        RelativeLayout deleteSongBtn;
        RelativeLayout downLoadSongBtn;
        RelativeLayout textbg;
    }

}
