/*
 * Builds the main menu whose buttons record two choices in fields that main polls through getFlag2
 * and getFlag. The top row sets flag2 to 1 (generate new fires) or 2 (keep existing ones); the
 * second row sets flag1 to 2, 0 or 1 for the nearest-fire, total-distance and spread-priority
 * methods. Each click replaces the status text, and a later click overwrites the earlier value.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

// MainMenuウィンドウ
class ShowWindow extends JFrame {
  /**
   * -1 means no method chosen yet; main keeps polling while it holds this value.
   */
  int flag1 = -1;
  /**
   * -1 until one of the two fire-generation buttons is clicked.
   */
  int flag2 = -1; 
  public ShowWindow(String title) {
    super(title);

    // ボタンとテキストエリアの作成
    JButton jb = new JButton("火災を新たに生成しない");
    JButton jb0 = new JButton("火災を新たに生成");
    JButton jb2 = new JButton("最近火災優先消火割当方法");
    JButton jb3 = new JButton("総距離最小化消火割当方法");
    JButton jb4 = new JButton("延焼地域優先消火割当方法");
    JTextArea jt = new JTextArea();
    jt.setLineWrap(true); 
    jt.setBackground(Color.white);//メインメニューの文字の背景色を設定
    JScrollPane scroll = new JScrollPane(jt);
    jt.setText("火災を新しく生成するか選択してください。");//テキスト表示


    jb.addActionListener(new ActionListener() {
	public void actionPerformed (ActionEvent e) {//火災を新たに生成しないボタンを押したとき
	  flag2 = 2;
	  jt.setText ("火災を新たに生成しません。消火割当方法を選んでください。");
	}
      }
    );
    jb0.addActionListener(new ActionListener(){
	public void actionPerformed (ActionEvent e){
	  flag2 = 1;
	  jt.setText("ＭＡＳを起動し火災を生成します。シミュレーション終了後、消火割当を選んでください。");
	}
      }
    );
    jb2.addActionListener(new ActionListener() {
	public void actionPerformed (ActionEvent e) {//最近火災優先消火割当をクリック時
	  flag1 = 2;
	  jt.setText ("最近火災優先消火割当方法を選択しました。最適解を求め、ＭＡＳを起動します。");
	}
      }
    );
    jb3.addActionListener(new ActionListener() {
	public void actionPerformed (ActionEvent e) {//総距離最小化消火割当をクリック時
	  flag1 = 0;
	  jt.setText ("総距離最小化消火割当方法を選択しました。最適解を求め、ＭＡＳを起動します。");
	}
      }
    );
    jb4.addActionListener(new ActionListener() {
	public void actionPerformed (ActionEvent e) {//延焼地域の優先度を入力すると次の入力を行う窓が現れる
	  flag1 = 1;
	  jt.setText ("延焼地域優先消火割当方法を選択しました。最適解を求め、ＭＡＳを起動します。");
	}
      }



    ); 
    JPanel jp = new JPanel();
    jp.setLayout (new GridLayout (1, 2));//ボタンの配置を横一列に設定する     
    jp.add(jb0);//火災を新たに生成するボタンを追加する
    jp.add(jb);

    //////////////////////////////////////////////////////
    JPanel jp2 = new JPanel();
    jp2.setLayout (new GridLayout (1, 3));
    jp2.add (jb2);
    jp2.add (jb3);
    jp2.add (jb4);



    getContentPane().add (jp, BorderLayout.NORTH);//それぞれのボタンなどを配置する
    getContentPane().add (jp2, BorderLayout.CENTER);
    getContentPane().add (scroll, BorderLayout.SOUTH);

    addWindowListener (new WindowAdapter() {//ウィンドウにリスナーを登録
	public void windowClosing (WindowEvent e) {
	  // Closing the menu ends the whole program, including main's polling loop.
	  System.exit(0);
	}
      }
    );

    try {//外観を設定
      // If the Motif look and feel cannot be loaded, the exception is ignored and the default look
      // stays.
      UIManager.setLookAndFeel ("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
      SwingUtilities.updateComponentTreeUI(this);
    }
    catch (Exception ex) {}
    setSize (700, 130);
    setVisible (true);
  }

  //flag1を返す
  public int getFlag () {
    return flag1;
  }


  //flag2を返す
  public int getFlag2 () {
    return flag2;
  }

}
