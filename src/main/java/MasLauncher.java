/*
 * Enumerates every permutation of a fixed number of positions in lexicographic order, and its main
 * method uses that to split fire sites among three fire teams and write each team's route for an
 * external simulator. main polls a ShowWindow menu for whether fires are regenerated and which
 * allocation rule to use, then reads fire coordinates and spread values from text files. It either
 * builds nearest-first routes greedily or scores every permutation by travel distance, optionally
 * blended with spread values. The chosen routes are written as slash-separated lists to text1.txt,
 * text2.txt and text3.txt, and then the simulator is launched with a file picked in a dialog.
 */
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;

public class MasLauncher extends Frame{
      
  /**
   * Current permutation, a rearrangement of 0..n-1; getNext rewrites it in place and returns this
   * same array.
   */
  private int[] elements;
  /**
   * Equals total until the first getNext call, which is how getNext knows to return the starting
   * order unchanged.
   */
  private BigInteger numLeft;
  /**
   * n! for the constructor's size, e.g. 120 for n = 5.
   */
  private BigInteger total;
  // The simulator to launch; -Dmas=PATH points the program at another one, such as stubs/mas.
  private static final String MAS = System.getProperty("mas", "C:/Program Files/Multi Agent Simulator/MAS.exe");
    
    
  //------------
  // Constructor
  //------------
    
  public MasLauncher (int n) {
    if (n < 1) {
       throw new IllegalArgumentException ("Min 1");
    }
    elements = new int[n];
    total = getFactorial (n);
    // reset fills elements with 0..n-1 and sets numLeft to total, so a new generator begins at its
    // first permutation.
    reset ();
  }
    
    
  //-----
  // Reset
  //-----
    
  public void reset () {
    for (int i = 0; i < elements.length; i++) {
      elements[i] = i;
    }
    numLeft = new BigInteger (total.toString ());   // copy original total
  }
    
    
  //-------------------------------------------------------
  // Return the number of permutations not yet generated    
  //-------------------------------------------------------
    
  public BigInteger getNumLeft () {
    return numLeft;
  }
    

  //-----------------------------------
  //Return the total number of permutations
  //-----------------------------------
    
  public BigInteger getTotal () {
    return total;
  }
    
    
  //-----------------------------
  //Are there more permutations?
  //-----------------------------
    
  public boolean hasMore () {
    // compareTo returns 1 only while numLeft is above zero, so this turns false once all n!
    // permutations have been returned.
    return numLeft.compareTo (BigInteger.ZERO) ==1;
  }
    
    
  //------------------
  // Compute factorial
  //------------------
    
  private static BigInteger getFactorial (int n) {
    BigInteger fact = BigInteger.ONE;
    // Multiplies n down to 2: for n = 5 this is 5*4*3*2 = 120; for n = 1 the loop is skipped and 1
    // is returned.
    for (int i = n; i > 1; i--) {
      fact = fact.multiply (new BigInteger (Integer.toString (i)));
    }
    return fact;
  }    
    
    
  //--------------------------
  // Generate next permutation
  //--------------------------
    
  public int[] getNext () {
    // The first call after reset returns the ascending start order without advancing it.
    if (numLeft.equals (total)) {
      numLeft = numLeft.subtract (BigInteger.ONE);
      return elements;
    }
    int temp;
    // Find largest index j with elements[j] < elements[j+1]
    int j = elements.length - 2;
    // Scans left past the descending tail; for [0,2,1] it stops at j = 0 because 0 < 2.
    while (elements[j] > elements[j+1]) {
      j--;
    }
    // Find index k such that elements[k] is smallest integer
    // greater than elements[j] to the right of elements[j]
    int k = elements.length - 1;
    // The tail after j is descending, so the first value from the right above elements[j] is the
    // smallest such value; for [0,2,1] this is k = 2.
    while (elements[j] > elements[k]) {
      k--;
    }
    // Interchange elements[j] and elements[k]
    temp = elements[k];
    elements[k] = elements[j];
    elements[j] = temp;
    // Put tail end of permutation after jth position in increasing order
    int r = elements.length - 1;
    // The tail is still descending after the swap; reversing it makes it ascending, so [0,2,1]
    // becomes [1,2,0] and then [1,0,2].
    int s = j + 1;
    while (r > s) {
      temp = elements[s];
      elements[s] = elements[r];
      elements[r] = temp;
      r--;
      s++;
    }
    // Counting down here makes hasMore turn false after exactly n! calls.
    numLeft = numLeft.subtract (BigInteger.ONE);
    return elements;
  }

  public MasLauncher() {
    // FileDialog is modal, so setVisible blocks until a file is picked or the dialog is cancelled;
    // on cancel getFile returns null and nothing is launched.
    FileDialog fileDialog = new FileDialog(this);
    fileDialog.setMode(FileDialog.LOAD);
    fileDialog.setTitle("Choose the absFile to use:");
    fileDialog.setVisible(true);
    String directory = fileDialog.getDirectory();
    String fileName = fileDialog.getFile();
    
    if (directory != null && directory.length() != 0 && fileName != null && fileName.length() != 0) {
      File chosenFile = new File(directory + fileName);
      if (chosenFile != null) {
        fileName = chosenFile.getPath();

        try {
          // Starts the simulator with the chosen path as its only argument; exec does not wait for
          // the process, and a launch failure is only printed.
          Runtime.getRuntime().exec(new String[]{MAS,fileName});
        }catch (IOException e) {
          e.printStackTrace();
        }      
      }
    }
  } 
  
  public MasLauncher(String fileName) {
    try {
      Runtime.getRuntime().exec(new String[]{MAS,fileName});
    }catch (IOException e) {
      e.printStackTrace();
    }      
  }

  public static void main(String[] args) {
    ShowWindow sw1 = new ShowWindow("最適消火割当計算アプリ");
    int flag2 = -1;
    int flag = -1;
    // Spread weight for the blended score; it stays 0.25 unless the spread-priority method asks
    // the user for another value.
    double num = 0.25;   
    // Best scores start at 1000, so a candidate is kept only when its score is below 1000 and
    // below every earlier kept score.
    double price_min = 1000;
    double price2_min = 1000;

    flag2 = sw1.getFlag2();
    // flag2 becomes 1 for generating new fires or 2 for keeping the existing files.
    while (flag2 == -1) {//火災を新たに生成するかが選択されるまで待機
      try {                            //アクションを起こすのを待機(別の窓での実行をしてから次に戻る)
        Thread.sleep(1000);
      }
      catch (Exception err) {}
      flag2 = sw1.getFlag2();
    }

    if(flag2 == 1){//火災を新たに生成するとき
      WriteCSV csv4 = new WriteCSV(",","FirstFireX.txt");//カンマ区切りで消火割当計算MAS用のデータ、FirstFireX.txtを作成
      csv4.makeCsvFile();

      WriteCSV csv7 = new WriteCSV(",","FirstFireY.txt");//カンマ区切りで消火割当計算MAS用のデータ、FirstFireY.txtを作成
      csv7.makeCsvFile();

      WriteCSV csv10 = new WriteCSV(",","SpreadFire.txt");//カンマ区切りで消火割当計算MAS用のデータ、SpreadFire.txtを作成
      csv10.makeCsvFile();

      // The launch returns at once, so the program goes on to wait for the method choice while the
      // simulator runs.
      new MasLauncher();//absファイル選択
    }
    
    flag = sw1.getFlag(); 
    // flag becomes 0 for total-distance minimisation, 1 for spread priority or 2 for
    // nearest-fire-first.
    while (flag == -1) {//消火割当方法を選択するまで待機
      try {                            //アクションを起こすのを待機(別の窓での実行をしてから次に戻る)
        Thread.sleep(1000);
      }
      catch (Exception err) {}
      flag = sw1.getFlag();
    }


    sw1.dispose();//メインメニューの窓をクローズ
    
    
    //FirstFireX.txtとFirstFireY.txt,SpreadFire.txtを読み込み、
    //火災の数だけ読み込みを繰り返す

    ReadCSV csv1_1 = new ReadCSV("FirstFireX.txt");//文字起こしの対象となるCSVファイルを指定
    int fire0 = csv1_1.countFire();//火災の数

    /* 出火点のX座標とY座標を読み込む */
    String[] csv1 = csv1_1.readCsvFile();//FirstFireXをcsv1に格納

    String moji1 = "/";

    for (int i = 0; i < fire0 ; i++) {//ここで火災の数だけ文字列に連結
      // For entries "10" and "20" moji1 becomes "/10/20/", the form written to FirstFireX2.txt.
      moji1 = moji1 + csv1[i] + "/";
    }

    /////////////FirstFireYもcsv2に読み込み//////////////////////////////////
    ReadCSV csv2_1 = new ReadCSV("FirstFireY.txt");//文字起こしの対象となるCSVファイルを指定
    String[] csv2 = csv2_1.readCsvFile();

    String moji2 = "/";

    for (int i = 0; i < fire0 ; i++) {
      moji2 = moji2 + csv2[i] + "/";
    }
    //////////////////////////////////////////////////////////////////////
    Point[] FirePoint = new Point[fire0];
    for (int i = 0; i < fire0; i++) {
      FirePoint[i] = new Point(Integer.parseInt(csv1[i]), Integer.parseInt(csv2[i]));
    }
    ///////////////////////////////////////////////////////////////////////////////


    //moji1をFirstFireX2.txtに書き込む
    WriteCSV csv2_3 = new WriteCSV(moji1, "FirstFireX2.txt");
    csv2_3.makeCsvFile(); 

    //moji2をFirstFireY2.txtに書き込む
    WriteCSV csv2_4 = new WriteCSV(moji2, "FirstFireY2.txt");
    csv2_4.makeCsvFile();
    ///////////////////////////////////////////////////////////////////////////////




    /* SPREADFIRE */
    int[][] spreadfire = new int[fire0][fire0];


    /////////////////////////////////////////////////////////////////////////////

    ReadCSV readCsv3 = new ReadCSV("SpreadFire.txt");
    String[] csvData3 = readCsv3.readCsvFile();

    for(int i = 0; i < fire0; i++){
      // Only the first two columns are filled: column 0 is the negated spread value and column 1
      // half of it truncated toward zero, so 3 gives -3 and -1; other columns keep the default 0.
      spreadfire[i][0] =  Integer.parseInt(csvData3[i]) * (-1);
      spreadfire[i][1] = (int)(Integer.parseInt(csvData3[i]) * (-0.5));
      System.out.println(spreadfire[i][0]);
      System.out.println(spreadfire[i][1]);
    }




    ///////////////////////////////////////////////////////////////////////////
    Point[] center = new Point[3];

    int index = 1;//調べた順列の番号
    int index2 = 0;//消防隊2の担当の開始位置
    int index3 = 0;//消防隊3の担当の開始位置


    if(flag==1){//flag==1は延焼地域優先割当てが選択されたとき
      ShowWindow2 sw2 = new ShowWindow2("延焼地域優先度入力");//延焼地域優先度の割合を入力するウィンドウを出現
      while(sw2.getNumber() == -1){
	try{
	  Thread.sleep(1000);
	}
	catch(Exception err){
	}
      }
      // The decide button in ShowWindow2 stores the entered percentage divided by 100.
      num = sw2.getNumber();//選択された数値を戻り値としてnumに代入
      sw2.dispose();
    }

    //火災番号と区切り(-1)2つを並べた配列の順列を生成する
    int s[] = new int[fire0+2];
    // s holds fire numbers 0..fire0-1 and then two -1 markers; a permutation of its positions
    // splits the fires into three routes at the markers. With three fires there are 5! = 120
    // permutations, and since the markers are separate positions each split appears twice.
    for(int i=0 ; i < fire0 ; i++){
      s[i] =i;
    }
    s[fire0] = -1;  
    s[fire0+1] = -1;  
    int t[] = new int[fire0+2];  
    MasLauncher generator = new MasLauncher(s.length);


    if(flag==2){
      double dis_max[] = {200,200,200};
      Point p[] = new Point[fire0];
      center[0] = new Point(49, 25);//消防隊1の始点
      center[1] = new Point(24, 75);//消防隊2の始点
      center[2] = new Point(75, 75);//消防隊3の始点


      // Team i's greedy route fills fire0 slots from t[i*(fire0+1)], followed by -1; for fire0 = 2
      // the markers sit at 2, 5 and 8.
      t = new int[fire0*3+3];

      int yu[][] = new int[fire0][3];
      double dis[] = new double[3];
      int h = 0;

      for(int i = 0 ; i < 3; i++){
	for(int r =0 ; r < fire0 ; r++){

	  // p is rebuilt for each team, so every team's greedy route covers all fires, not only those
	  // earlier teams left.
	  p[r] = new Point(Integer.parseInt(csv1[r]), Integer.parseInt(csv2[r]));//消火拠点の座標をpointに格納
	}
	for(int j = 0; j < fire0; j++){

	  dis[i] = 0;

	  dis_max[i] = 200;
	  for(int g = 0; g < fire0; g++){
	    dis[i] = center[i].distance(p[g]); //distance関数で該当する消火隊の始点とpointとの距離を求める 
	    if(dis[i] < dis_max[i]){
	      dis_max[i] = dis[i];//距離が最も小さい消火拠点pointの値を求める。

	      h = g;
	    }

	  }
	  yu[j][i] = h;
	  center[i] = p[h]; //距離が最も小さい消火拠点の座標を次の始点とする
	  // Moving the taken fire to (1000,1000) puts it beyond the 200 cap so this team does not pick
	  // it again.
	  p[h] = new Point(1000, 1000);
	  t[j+i*(fire0+1)] = h;
	  System.out.print(yu[j][i]+"/");
	}
	// fire0*(i+1)+i equals i*(fire0+1)+fire0, the slot right after team i's entries.
	t[fire0*(i+1)+i] = -1;
	System.out.println(-1);
      }
    }






    else{

      /////////////////////////////////////////////
      ///////////////flag==2が選択されていないとき
      ///////////////////////////////////////////////


      long start, finish;
      start = System.currentTimeMillis();


      while (generator.hasMore ()) {//全ての順列を調べる
    
	double[] b = new double[3];//各消防隊の担当した消火拠点での消火隊移動距離の和を格納

	double b2[] = new double[3];

	int[] nxt = generator.getNext ();//nxtに消防隊の消火拠点への順番を表す値が入る
	// setLocation below moves these Points in place, so fresh start points are needed for every
	// permutation.
	center[0] = new Point(49, 25);//消防隊1の始点
	center[1] = new Point(24, 75);
	center[2] = new Point(75, 75);

	b2[0] = 0;

	for(int i=0 ; i<nxt.length ; i++){
	  // s[nxt[i]] is a fire number or -1: with fire0 = 3, nxt [2,3,0,4,1] gives 2,-1,0,-1,1, so
	  // team 1 takes fire 2, team 2 fire 0 and team 3 fire 1.
	  int c = s[nxt[i]];

	  if(c==-1){
	    // s always has two markers, so index2 and index3 are set on every permutation before they
	    // are read.
	    index2 = i+1;
	    break;
	  }


	  b[0] = b[0] + FirePoint[c].distance(center[0]);//消防隊1の移動距離の合計

	  // The column is the fire's place within this team's route; teams 2 and 3 subtract their
	  // start index for the same reason.
	  b2[0] = b2[0] + spreadfire[c][i];

	  center[0].setLocation(FirePoint[c]);//FirePoint[番号]に従って消火拠点の座標が移動する
	}


	///////////////////////////////////////
	/////////消防隊2の順番を決める


	double b3[] = new double[3];
	b3[1] = 0;


	for(int i = index2; i<nxt.length ; i++){
	  int c = s[nxt[i]];

	  if(c==-1){
	    index3 = i+1;
	    break;
	  }
	  b[1] = b[1] + FirePoint[c].distance(center[1]);//消防隊2の移動距離の総和を表す


	  b3[1] = b3[1] + spreadfire[c][i-index2];

	  center[1].setLocation(FirePoint[c]);
	}

	///////////////////////////////////////
	/////////消防隊3の順番を決める

	double b4[] = new double[3];
	b4[2] = 0;


	for(int i = index3; i<nxt.length ;i++){
	  int c = s[nxt[i]];

	  if(c==-1){
	    break;
	  }
	  b[2] = b[2] + FirePoint[c].distance(center[2]);



	  b4[2] = b4[2] + spreadfire[c][i-index3];
	  center[2].setLocation(FirePoint[c]);
	}



	double price4 = b2[0] + b3[1] + b4[2];//spreadfireの和


	double price = b[0] + b[1] + b[2];//消火隊の移動距離の総和

	if(flag == 0){//flag==0は絶対移動距離最小割当て方法が選択された時
	  if(price_min > price){
	    price_min = price;
	    System.out.print("現在の最適解 : ");
	    for(int i = 0; i<nxt.length; i++){
	      if(s[nxt[i]]==-1){
		System.out.print("/");
	      }
	      else{
		System.out.print(s[nxt[i]]);
	      }
	      t[i] = s[nxt[i]];        
	    }
	    System.out.println("\t評価関数値："+(int)price_min + "\n"+b[0] +"\t"+ b[1] +"\t"+ b[2]);
	  }

	}
	else if(flag == 1) {//flag==1が延焼地域優先度割当方法が選択されたとき

	  // For num = 0.25, price = 100 and price4 = -20 the score is 0.75*100 + 0.25*(-20) = 70;
	  // spread values are negated, so a larger spread lowers the score.
	  if(price2_min > (1 - num) * price + (num)* price4){
	    price2_min = (1 - num) * price + (num)* price4;

	    System.out.print("現在の最適解 : ");
	    for(int i = 0; i<nxt.length; i++){
	      if(s[nxt[i]]==-1){
		System.out.print("/");
	      }
	      else{
		System.out.print(s[nxt[i]]);
	      }
	      t[i] = s[nxt[i]];        }

	    System.out.println("\t"+index+"\t評価関数値："+(int)price2_min + "\n"+b[0] +"\t"+ b[1] +"\t"+ b[2]);


	  }
	}
	index++;
      }
      finish = System.currentTimeMillis();
      System.out.println("優先度は"+num+"です。");
      // Integer division gives whole minutes, e.g. 90000 ms prints 1.
      System.out.println("計算にかかった時間 "+(finish-start)/60000 + "minites");

      System.out.println("最適解：");
    }
    String moji = "/";
    // t holds three routes separated by -1 in both branches; index2 and index3 are reassigned here
    // to the starts of routes two and three.
    for (int i = 0; i < t.length; i++) {//t配列の値を調べる
      if (t[i] == -1) {
        index2 = i+1;
        break;
      }
      else {
        moji = moji + t[i] + "/";
      }
    }
    System.out.println("消防隊１の消火割当："+moji);
    // Each route string such as "/2/0/" overwrites its own file.
    WriteCSV csv3 = new WriteCSV(moji, "text1.txt");
    csv3.makeCsvFile();


    String moji3 = "/";

    for(int i = index2; i<t.length;i++ ){//t配列の値を調べる
      if(t[i]==-1){
        index3 = i+1;
        break;
      }
      else{
        moji3 = moji3 + t[i] + "/";
      }
    }
    System.out.println("消防隊２の消火割当："+moji3);
      
    WriteCSV csv4 = new WriteCSV(moji3, "text2.txt");
    csv4.makeCsvFile();

    String moji4 = "/";

    for(int i = index3; i<t.length;i++ ){//t配列の値を調べる
      if(t[i]==-1){
        break;
      }
      else{
        moji4 = moji4 + t[i] + "/";
      }
    }
    System.out.println("消防隊３の消火割当："+moji4);
    WriteCSV csv5 = new WriteCSV(moji4, "text3.txt");
    csv5.makeCsvFile();


    // Opens the dialog again to launch the simulator with the new route files in place;
    // System.exit then ends the program regardless of any AWT threads still running.
    new MasLauncher();
    System.exit(0);
  }
}
