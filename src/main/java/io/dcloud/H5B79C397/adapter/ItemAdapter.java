/*
 * Pages through an exam. There is one QuestionItemFragment for each entry of the static
 * ExaminationActivity.questionlist, and in some cases an answer-sheet ScantronItemFragment after
 * the last question. The list is read on every getItem and getCount call, so the pages follow its
 * current size. The constructor values are only handed on to the fragments.
 */
package io.dcloud.H5B79C397.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H5B79C397.activity_book.ExaminationActivity;
import io.dcloud.H5B79C397.exam_module.CountDownTimerService;
import io.dcloud.H5B79C397.fragment_book.QuestionItemFragment;
import io.dcloud.H5B79C397.fragment_book.ScantronItemFragment;

public class ItemAdapter extends FragmentStatePagerAdapter
{
	Context context;
	private TextView time;
	private ViewPager vp;
	private int totle,test,textfont,background,Myflag,wrong,theflag;
	private CountDownTimerService countDownTimerService;
	private LinearLayout layout;
	private String flag="",url;
	public ItemAdapter(FragmentManager fm,String flag,ViewPager vp,TextView time,int totle,int test,int textfont,int background
			          ,int wrong,CountDownTimerService countDownTimerService,int flag2,int theflag,String url)
	{
		super(fm);
		this.flag=flag;
		this.vp=vp;
		this.time=time;
		this.theflag=theflag;
		this.url=url;
		this.totle=totle;
		this.test=test;
		this.textfont=textfont;
		this.background=background;
		this.wrong=wrong;
		this.countDownTimerService=countDownTimerService;
		Myflag=flag2;
	}
	
	@Override
	public Fragment getItem(int position) 
	{
		// A position equal to the list size is the extra page: with 20 questions, positions 0 to
		// 19 are questions and 20 is the answer sheet, which exists only when getCount returns 21.
		if(ExaminationActivity.questionlist.size()==position)
			return new ScantronItemFragment(time,position,totle,test,countDownTimerService,Myflag,theflag,url);
 		else
			return new QuestionItemFragment(position,flag,vp,test,textfont,background);
	}
	@Override
	public int getCount()
	{
		// wrong == 9 gives questions only. Otherwise a null flag adds the answer-sheet page, and a
		// non-null flag leaves it out.
		if(wrong==9)
			return ExaminationActivity.questionlist.size();
		else
		{
			if(flag==null)
			     return ExaminationActivity.questionlist.size()+1;
			else 
				return ExaminationActivity.questionlist.size();
		}
	}
}
