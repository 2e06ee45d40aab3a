/*
 * Shows a percentage box prefilled with 25 and a decide button; clicking stores the entry divided
 * by 100 in number, which main polls through getNumber until it leaves -1.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

class ShowWindow2 extends JFrame {
  /**
   * volatile so main's polling thread sees the value set on the event thread.
   */
  volatile double number = -1;

  public ShowWindow2(String title) {
    super(title);//ウィンドウの設定
    JTextArea jt = new JTextArea("25",1,3);
    jt.setBackground(Color.white);

    JButton jb = new JButton("決定");
    JLabel jl = new JLabel("延焼地域優先割合");
    JLabel jl2 = new JLabel("(%)");
    JPanel jp = new JPanel();

    jp.add(jl);
    jp.add(jt);
    jp.add(jl2);
    jp.add(jb);//"決定"ボタンを追加

    getContentPane().add(jp,BorderLayout.NORTH);//ボタンと入力スペースの配置をイメージ

    jb.addActionListener(new ActionListener() {
	public void actionPerformed(ActionEvent e) {
	  String s = jt.getText();
	  // "25" becomes 0.25; non-numeric text throws NumberFormatException on the event thread and
	  // leaves number unchanged.
	  number = Double.parseDouble(s) / 100;
	}
      }
    );


    //ウィンドウの設定
    addWindowListener (new WindowAdapter() {
	public void windowClosing (WindowEvent e) {
	  // Closing this window exits the program rather than returning a value.
	  System.exit(0);
	}
      }
    );

    try {//外観を設定
      UIManager.setLookAndFeel ("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
      SwingUtilities.updateComponentTreeUI(this);
    }
    catch (Exception ex) {}
    setSize (300,70);
    setVisible (true);
  }
  public double getNumber(){
    return number;
  }
}
