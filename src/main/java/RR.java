/*
 * Runs a fishing game as a MIDP MIDlet and keeps all game state in public fields: fish and item
 * tables, owned gear, money, the clock and the list of catches. startApp builds every screen with
 * this instance, cuts sprites out of PNG sheets into image arrays, and then restores state from a
 * record store. If a record is missing or cannot be parsed, it falls back to default values. Each
 * saved value is one UTF string per record at a position fixed by the write order. Save_all, which
 * pauseApp calls, and the reading code in startApp must therefore list the fields in the same
 * sequence. The *_show methods switch the Display between screens, and gr_to_kg formats gram
 * weights as text.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Holds the state shared by all screens: every screen object is constructed with this instance, so
 * the public tables and fields below are reachable from each of them.
 */
public class RR extends MIDlet
{
	/**
	 * The version string also builds recordStoreName, so changing it points both loading and
	 * saving at a different record store.
	 */
	public String version = "2.1.0";	//версию менять обязательно, чтобы при обновлении была загрузка с нуля (старых сейвов не нужно)
	
	

	private MainMenuCanvas mainMenu;
	private WaterMenuCanvas gameScreen;
	private FishSellScreen baseScreen;
    private ProductSelectCanvas bagScreen;
	private EmptyScreen saveScreen;
	private BasketCanvas fishScreen;
	private FishingCanvas waterScreen;
	private ShopScreen shopScreen;
	private ScoreScreen scoreScreen;

	private RecordStore recordStore;	//рес.
	public Thread t_main;				//1 поток
	
	//!!!!!!!!массив с именами сохранений не должен быть сохранен как пустой
	public String recordStoreName = "rr_data_"+version.charAt(0)+"_"+version.charAt(2)+"_"+version.charAt(4);
    /**
     * Weight strings of stored catches, saved as text without parsing; entries 0 to catchCount-1
     * pair by index with catchSpecies and must be non-null before Save_all, because writeUTF
     * rejects null.
     */
    public String[] catchWeights = new String[50];
	/**
	 * Rows follow the fishNames order, the same 18 species as priceTable, recordWeights and
	 * fishImages. Columns 0 and 1 hold the weight range as text. Columns 2 to 15 hold one bite
	 * chance per bait, so column c refers to baitTable row c-1; for example, row 1 column 2 ("60")
	 * belongs to baitTable row 1.
	 */
	public String[][] fishParams = {	// вес от | вес до | шанс клёва на наживку 1 ... 14 (индекс в baitTable)
			{"100",  "4500", "30", "90","60","10", "0",  "35","0","0","0","0","0","0","10","0"},  //  0 lord   
			{"100",  "2000", "60","100","100","100","0","80","0","0","0","0","70","0","0","0"},    //  1  cottus 000
			{"20",   "80", "40","0",  "0","100", "0",  "50","0","0","0","0","0","0","0","0"},      //  2  fantom pole
			{"20",   "200", "100","0",  "0","100", "0",  "80","0","0","0","0","0","0","0","0"},    //  3  okama
			{"400",  "35000", "15","60", "60","0",   "100",  "0","60","0","0","0","0","0","90","0"},  //  4  cottus 222
			{"100",  "2000", "20","50", "0","20",   "0",  "0","0","0","0","0","100","0","0","0"},    //  5  cottus 777
			{"50",   "3500", "70","0", "0","0",   "0",  "0","0","0","0","0","0","0","0","0"},      //  6  ibero
			{"20",   "500", "100","100", "0","0",   "0",  "80","0","0","0","0","0","0","0","0"},    //  7  cooper adjust
			{"20",   "200", "100","0",  "0","100", "0",  "80","0","0","0","0","0","0","0","0"},    //  8  fantom picker
			{"500",  "48000", "15","0", "60","0",   "100",  "0","50","0","0","0","0","30","50","0"},//  9  cooper polemi
			{"500",  "25000", "0","0", "0","0",   "0",  "0","0","0","100","0","0","0","0","100"},  //  10  florida
			{"1000", "8000", "70","20", "0","0",   "0",  "5","0","0","0","0","0","100","0","0"},    //  11  fantom carp
			{"100",  "1000", "25","5", "0","0",   "0",  "10","100","0","0","0","0","100","0","0"},  //  12  donau
			{"500",  "40000", "5","0", "0","0",   "10",  "0","0","100","0","0","0","25","0","0"},   //  13  cooper feeder
			{"500",  "16000", "0","0", "0","0",   "0",  "0","0","0","0","0","0","0","0","50"},     //  14  mora
			{"100",  "4000", "35","100", "90","60","0",  "70","0","0","0","0","0","0","40","0"},    //  15  cooper fly
			{"400",  "20000", "10","0", "0","0",   "0",  "0","0","0","0","0","0","0","0","100"},    //  16  kingston
			{"2000", "200000", "0","0", "0","0",   "0",  "0","0","0","50","100","0","0","0","0"}     //  17  cooper spin jig
						};
						
	/**
	 * Row 0 is blank, so real entries start at index 1; each row stores a name and two numbers as
	 * text, which must be parsed before any arithmetic.
	 */
	public String[][] rodTable = {{"","","",},		//0
							{"lord","3000","10"},				//1
							{"cottus 000","4000","30"},			//2
							{"fantom pole","5000","60"},		//3
							{"okama","6000","90"},				//4

							{"cottus 222","9000","120"},		//5
							{"cottus 777","11000","160"},		//6
							{"ibero","12000","200"},			//7
							{"cooper adjust","15000","250"},	//8
							
							{"fantom picker","19000","300"},	//9
							{"cooper polemi","23000","400"},	//10
							{"florida","27000","600"},			//11
							{"fantom carp","33000","750"},		//12
							
							{"donau","38000","880"},			//13
							{"cooper feeder","42000","1250"},	//14
							{"mora","46000","1400"},			//15
							{"cooper fly","50000","1660"},		//16
							
							{"kingston","53000","1800"},		//17
							{"cooper spin jig","56000","2000"},	//18
							{"mamba","59000","2300"},			//19
							{"viper carp","63000","2450"},		//20
							
						};
						
	public String[][] reelTable = {{"","","",},	//0							//индекс, грузоподъемность, цена		//name, кг, шт
							{"Daiwa","1","10"},				//1
							{"Cardinal","3","40"},			//2
							{"sedona shimano","3","100"},	//3
							{"ambidex","3","190"},			//4
							{"sahara shimano","4","350"},	//5
						};
						
	public String[][] lineTable = {{"","","",},	//0
							{"2000","5","100",},				//1
							{"5000","10","100"},			//2
							{"8000","15","60"},			//3
							{"12000","20","60"},			//4
							{"20000","70","100"},			//5
							{"30000","150","80"},			//6
							{"40000","170","75"},			//7
							{"55000","200","50"},			//8
						};
	public String[][] hookTable = {	{"","","","",},					//индекс, имя, цена, разброс					
						{"viper","5","30","10"}, 
						{"fisher","10","40","10"}, 
						{"power carp","40","75","10"}, 
						{"carp spetial","50","85","10"}, 
						{"spire","60","90","12"}, 
						{"eagle","100","100","8"}, 
						};
						
	/**
	 * Its 14 real rows line up with the 14 bite-chance columns of fishParams and with the 14
	 * images in baitImages.
	 */
	public String[][] baitTable = {	{"","","",},					//индекс, имя, лов, штраф
						{"червь","20","3"}, 
						{"хлеб","50","2"}, 
						{"тесто","35","8"},
						{"мотыль","25","7"},
						{"кукуруза","50","10"}, 
						{"опарыш","20","6"}, 
						{"сыр","20","11"},
						{"зелень","25","3"},
						{"лягушка","10","15"},
						{"мясо","15","16"},
						{"короед","10","12"},
						{"горошек","50","10"},
						{"картофель","30","4"},
						{"живец","0","0"},
						};
	/**
	 * This order fixes the species index shared with fishParams, priceTable, recordWeights and
	 * fishImages; reordering one of them without the others mismatches names and data.
	 */
	public String[] fishNames = new String[] 
			{ "карась", "плотва", "пескарь", "ерш",
			"карп", "красноперка",  "окунь", "рак", "ротан", "сазан", "щука",
			"лещ", "подлещик","белый амур", "жерех", "карась золотой", "судак", "сом"};
	public String[] categoryNames = new String[] 
			{ "УДОЧКИ", "КАТУШКИ", "ЛЕСКИ", "КРЮЧКИ","НАЖИВКИ","ЛИЦЕНЗИИ"};
	/**
	 * Holds the last string read by Load during startup; a null after reading record 1 is how
	 * startApp detects that there is no save.
	 */
	public String lastLoaded = null;
	/**
	 * Species index of each stored catch, used for the first catchCount entries; the capacity of
	 * 50 caps how many catches can be kept.
	 */
	public int[] catchSpecies = new int[50];
	public int[][] priceTable = new int[][] {	//индекс в прайсе соответствует массиву улова и содержит: 0 - цену рыбы, 1 - длину рыбы, 2 - шанс сьесть поплавок, 3 - шанс клюнуть,4 -% на прикорм
									{1800,100,10,100,5},		//0
									{400,100,10,100,50},		//1
									{90,10,10,100,0},			//2
									{150,50,4,100,30},			//3
									{8500,500,30,100,50},		//4
									{500,100,25,100,0},			//5
									{1000,100,7,100,0},			//6
									{300,50,3,100,0},			//7
									{100,50,3,100,0},			//8
									{7000,500,20,70,100},		//9
									{6000,500,15,100,10},		//10
									{3500,1000,50,100,90},		//11
									{600,100,50,100,90},		//12
									{7000,1000,60,100,0},		//13
									{6000,500,20,100,20},		//14
									{1200,100,15,100,5},		//15
									{5000,1000,40,100,30},		//16
									{5000,1000,20,20,100},		//17
									};		//рыба | ракушка | кола | кусок поплавка | обрыв

	/**
	 * Each owned array has 50 slots, and only the first countLimits[k] entries are saved and
	 * loaded. Indexes 0 to 4 of countLimits cover rods, reels, lines, hooks and baits in that
	 * order. Lines, hooks and baits keep two numbers per item, and counts above 50 would run past
	 * the arrays.
	 */
	public int selectedIndex,
			  ownedRods[] = new int[50],ownedReels[] = new int[50],
			  ownedLines[][] = new int[50][2], //лески: вид, длина
			  ownedHooks[][] = new int[50][2], ownedBaits[][] = new int[50][2],
			  countLimits[] = {0,0,0,0,0}, //число предметов каждого вида
			  slotValues[] = {0,0,0,0,0},
			  recordWeights[] = new int[18],//рекорды: лучший вес каждого вида рыбы
			  shopItemCounts[] =  new int[] {20,5,8,6,13};

	/**
	 * Money starts at 50, the same value startApp restores when a load fails.
	 */
	public int money = 50, catchCount = 0,
			   loadProgress = 0;	//прогресс для загрузки
			   
	/**
	 * The clock defaults to 7:00, which is also the fallback after a failed load; isDaytime is
	 * derived from hour only when a load succeeds.
	 */
	public int hour = 7, minute = 0,	//время (часы и минуты)
			   timer, level,
			   licenceDays;
	/**
	 * started turns true at the end of startApp, after image loading and the save restore have
	 * both run.
	 */
	public boolean running = true,	//наличие обновлений анимации
				started = false,
			   isDaytime, hasLicence;
	
	/**
	 * Filled by startApp from sprite sheets; several arrays share the same Image objects, for
	 * example greenBox appears in buttonImages, bagImages and bagIcons.
	 */
	public Image[] speenImages,	//кар.
				   score_pics,	//табл. очков
				   shopImages,	//магаз
				   menuImages,	//гл. меню
				   bagImages,	//рюкзак
				   baseImages,	//база
				   fishImages,	//рыбы
				   buttonImages,//кнопки
				   baitImages,	//насадки
				   waterImages,//пруды и цифры
				   bagIcons;	//кнопки в рюкзаке

	public RR()
	{
	}

	/**
	 * Display.getDisplay returns the one Display bound to this MIDlet, so every *_show method
	 * switches the same screen.
	 */
	public Display getDisplay()
	{
		return Display.getDisplay(this);
	}
	
	/**
	 * destroyApp is empty, so leaving through this method writes no save; within this class only
	 * pauseApp calls Save_all.
	 */
	public void exitMIDlet()
	{
		// Setting a null Displayable asks the platform to move the application to the background
		// before it is destroyed.
		getDisplay().setCurrent(null);
		destroyApp(true);
		notifyDestroyed();
	}

	/**
	 * The platform can call startApp again after pauseApp. Each run builds fresh screen objects,
	 * reloads all images and re-reads the save that pauseApp wrote.
	 */
	public void startApp()
	{
		//список экранов
		this.gameScreen = new WaterMenuCanvas(this);
		this.bagScreen = new ProductSelectCanvas(this);
		this.saveScreen = new EmptyScreen(this);
		this.fishScreen = new BasketCanvas(this);
		this.baseScreen = new FishSellScreen(this);
		this.waterScreen = new FishingCanvas(this);
		this.shopScreen = new ShopScreen(this);
		this.scoreScreen = new ScoreScreen(this);
		this.mainMenu = new MainMenuCanvas(this);
		//грузим картинки
		try 
		{
			// An IOException from any createImage call skips every later assignment in this block,
			// leaving those arrays unchanged, and startApp then goes on to restore the save.
			Image images = Image.createImage("/pics.png");
			Image img_base = Image.createImage("/baits.png");
			// This createImage form copies a region (x, y, width, height) of a sheet. Transform 0
			// keeps the region as is, while 3, 5 and 6 rotate it by 180, 90 and 270 degrees, as
			// the slot and bulb images below use.
			Image startudka = (Image.createImage(images,48,41,47,43,0));	//кнопка удочки в гл.меню
			Image ms = Image.createImage("/menu.png");
			Image splash = Image.createImage("/splash.png");
			// menuImages is filled before the main menu becomes current. The remaining images load
			// while the menu is shown, with loadProgress raised step by step to 99.
			this.menuImages = new Image[]{startudka,ms,splash};
			this.MainMenuShow();
      
			Image score_pic = Image.createImage("/score.png");
			loadProgress = 3;
			Image recrec = (Image.createImage(images,0,0,172,29,0));
			loadProgress = 5;
			Image fsel = (Image.createImage(images,0,29,48,55,0));	//выбранная рыба в прудке и фон internalgroup	//4 группы рыб
							//наживки, снаряды и прочее
			Image greenBox = Image.createImage(images,139,29,20,20,0);
			Image slot0_180 = Image.createImage(images,139,29,20,20,3);//поворот слота на 180 градусов
			Image slot0_90 = Image.createImage(images,139,29,20,20,5);	//на 90
			Image slot0_270 = Image.createImage(images,139,29,20,20,6);		//на 270
			Image slot1 = Image.createImage(images,159,29,20,20,0);
			loadProgress = 7;
			Image blackBulb180 = Image.createImage(images,172,0,13,13,3);	//кнопка на 180
			loadProgress = 10;
			Image blackBulb = Image.createImage(images,172,0,13,13,0);	//кнопка
			loadProgress = 12;
			Image base = Image.createImage("/base.png");
			loadProgress = 16;
			Image p_money = Image.createImage(images,95,41,44,43,0);
			loadProgress = 18;
			loadProgress = 20;
			Image greenBulb = Image.createImage(images,172,0,13,13,6);	//кнопка на 270
			loadProgress = 24;
			Image selBulb = Image.createImage(images,172,0,13,13,5);	//кнопка на 90
			loadProgress = 26;
			Image fbaitSel = Image.createImage(img_base,80,40,13,12,0);	//кнопка наживки в ProductSelect магазине
			loadProgress = 28;
			Image prudDlt = Image.createImage("/prud.png");
			loadProgress = 32;
			Image prud_pic = Image.createImage(images,140,54,33,30,0);	//пикча прудочка в магазине
			loadProgress = 34;
			Image speens = Image.createImage("/speens.png");
			// The five frames are cut side by side from one sheet at x offsets 0, 8, 22, 48 and
			// 87; each is 94 pixels tall, and each width plus its offset gives the next offset.
			Image speen0 = Image.createImage(speens,0,0,8,94,0);
			loadProgress = 36;
			Image speen1 = Image.createImage(speens,8,0,14,94,0);
			loadProgress = 38;
			Image speen2 = Image.createImage(speens,22,0,26,94,0);
			loadProgress = 40;
			Image speen3 = Image.createImage(speens,48,0,39,94,0);
			loadProgress = 42;
			Image speen4 = Image.createImage(speens,87,0,36,94,0);
			loadProgress = 44;
			Image karas = Image.createImage("/karas.png");
			loadProgress = 46;
			Image plotva = Image.createImage("/plotva.png");
			loadProgress = 48;
			Image peskar = Image.createImage("/peskar.png");
			loadProgress = 49;
			Image ersh = Image.createImage("/ersh.png");
			loadProgress = 51;
			Image karp = Image.createImage("/karp.png");
			loadProgress = 53;
			Image krasnoperka = Image.createImage("/krasnoperka.png");
			loadProgress = 55;
			Image okun = Image.createImage("/okun.png");
			loadProgress = 57;
			Image rak = Image.createImage("/rak.png");
			loadProgress = 58;
			Image rotan = Image.createImage("/rotan.png");
			loadProgress = 60;
			Image sazan = Image.createImage("/sazan.png");
			loadProgress = 62;
			Image shuka = Image.createImage("/shuka.png");
			loadProgress = 64;
			Image lesh = Image.createImage("/lesh.png");
			loadProgress = 66;
			Image podleschik = Image.createImage("/podleshik.png");
			loadProgress = 68;
			Image amur = Image.createImage("/amur.png");
			loadProgress = 70;
			Image zhereh = Image.createImage("/zhereh.png");
			loadProgress = 72;
			Image karasGold = Image.createImage("/karas-gold.png");
			loadProgress = 74;
			Image sudak = Image.createImage("/sudak.png");
			loadProgress = 76;
			Image som = Image.createImage("/som.png");
			loadProgress = 80;
			Image baits_0 = (Image.createImage(img_base,0,0,20,20,0));
			loadProgress = 81;
			Image baits_1 = (Image.createImage(img_base,20,0,20,20,0));
			loadProgress = 82;
			Image baits_2 = (Image.createImage(img_base,40,0,20,20,0));
			loadProgress = 83;
			Image baits_3 = (Image.createImage(img_base,60,0,20,20,0));
			loadProgress = 84;
			Image baits_4 = (Image.createImage(img_base,80,0,20,20,0));
			loadProgress = 85;
			Image baits_5 = (Image.createImage(img_base,0,20,20,20,0));
			loadProgress = 86;
			Image baits_6 = (Image.createImage(img_base,20,20,20,20,0));
			loadProgress = 88;
			Image baits_7 = (Image.createImage(img_base,40,20,20,19,0));
			loadProgress = 88;
			Image baits_8 = (Image.createImage(img_base,60,20,20,20,0));
			loadProgress = 89;
			Image baits_9 = (Image.createImage(img_base,80,20,20,20,0));
			loadProgress = 90;
			Image baits_10 = (Image.createImage(img_base,40,39,20,21,0));
			loadProgress = 90;
			Image baits_11 = (Image.createImage(img_base,0,40,20,20,0));
			loadProgress = 90;
			Image baits_12 = (Image.createImage(img_base,20,40,20,20,0));
			loadProgress = 91;
			Image baits_13 = (Image.createImage(img_base,60,40,20,19,0));
			loadProgress = 92;
			
			Image prud1 = Image.createImage("/prud_water1.png");	//лес
			loadProgress = 93;
			Image prud2 = Image.createImage("/prud_water2.png");	//лес
			loadProgress = 94;
			Image prud3 = Image.createImage("/prud_water3.png");	//лес
			loadProgress = 95;
			
			Image prud1_n = Image.createImage("/prud_water1_n.png");	//лес в ночи
			Image prud2_n = Image.createImage("/prud_water2_n.png");	//лес в ночи
			Image prud3_n = Image.createImage("/prud_water3_n.png");	//лес в ночи
			
			//цифры + точка
			Image dot = Image.createImage(images,48,29,5,9,0);
			Image num1 = Image.createImage(images,53,29,5,9,0);
			Image num2 = Image.createImage(images,58,29,5,9,0);
			Image num3 = Image.createImage(images,63,29,5,9,0);
			Image num4 = Image.createImage(images,68,29,5,9,0);
			Image num5 = Image.createImage(images,73,29,5,9,0);
			Image num6 = Image.createImage(images,78,29,5,9,0);
			Image num7 = Image.createImage(images,83,29,5,9,0);
			Image num8 = Image.createImage(images,88,29,5,9,0);
			Image num9 = Image.createImage(images,93,29,5,9,0);
			Image num10 = Image.createImage(images,98,29,1,9,0);
			
			//массивы в картинках
			this.speenImages = new Image[]{recrec,speen0,speen1,speen2,speen3,speen4,fsel};
			
			loadProgress = 96;
			
			this.fishImages = new Image[]{karas,plotva,peskar,ersh,karp,krasnoperka,okun,rak,rotan,sazan,shuka,lesh,podleschik,amur,zhereh,karasGold,sudak,som};	//загнать в массив рыбы
			loadProgress = 96;
			this.baitImages = new Image[]{baits_0,baits_1,baits_2,baits_3,baits_4,baits_5,baits_6,baits_7,baits_8,baits_9,baits_10,baits_11,baits_12,baits_13};	//загнать в массив наживки
			loadProgress = 97;
			// Indexes 0 to 2 are the day ponds and 3 to 5 the night ponds in the same order. Index
			// 6 is num10, 7 is the dot, and 8 to 16 are num1 to num9, so num n is at index 7 + n.
			this.waterImages = new Image[]{prud1,prud2,prud3,prud1_n,prud2_n,prud3_n,num10,dot,num1,num2,num3,num4,num5,num6,num7,num8,num9};
			loadProgress = 98;
			
			this.score_pics = new Image[] {score_pic};
			loadProgress = 99;
			this.buttonImages = new Image[]{greenBox,blackBulb180,blackBulb,slot0_180};
			this.baseImages = new Image[]{base,p_money,blackBulb};
			this.bagImages = new Image[]{greenBox,greenBulb,blackBulb,blackBulb180,selBulb,fbaitSel,slot0_180,slot0_90,slot0_270,slot1};	//массив кнопок для рюкзака
			this.shopImages = new Image[]{prudDlt,prud_pic};
			this.bagIcons = new Image[]{greenBox,greenBulb,selBulb,blackBulb,blackBulb180,fbaitSel,slot0_180,slot0_90,slot0_270,slot1};	//массив иконок для рюкзака
		}
		catch (IOException ie) {
		}
    
		//грузим сейвы при старте
		lastLoaded = Load(1);
		//пробуем открыть кучу
		if (lastLoaded != null) try
		{//если куча не пустая то лойдим все данные
			// Load returns null when the store or record is missing. Integer.parseInt rejects null
			// and malformed text with NumberFormatException, which sends control to the reset in
			// the catch below.
			money = Integer.parseInt(lastLoaded);
			for (int i = 0; i < countLimits.length; i++)	//счетчики снастей
			{
				lastLoaded = Load(i+2);
				// The counts must be read before the item lists, because each count sets how many
				// records its list occupies and where the next list starts.
				countLimits[i] = Integer.parseInt(lastLoaded);
			}
			
			for (int i = 0; i < slotValues.length; i++)	//открытые слоты
			{
				lastLoaded = Load(i+7);
				slotValues[i] = Integer.parseInt(lastLoaded);
			}
			
			lastLoaded = Load(12);	//кол-во сохранений
			// catchCount sizes both catch lists; a stored count above 50 would index past
			// catchSpecies and catchWeights.
			catchCount = Integer.parseInt(lastLoaded);
			
				//предметы снастей
			for (int i = 0; i < recordWeights.length; i++)
			{
				lastLoaded = Load(i+13);
				recordWeights[i] = Integer.parseInt(lastLoaded);
			}

			//дальше записи идут подряд, начиная с 13 + recordWeights.length
			int counter = 13 + recordWeights.length;

				//предметы рыбы,фиш для фиш бегет, сайз для фиш бегет
			for (int i = 0; i < countLimits[0]; i++)
			{
				lastLoaded = Load(i+counter);
				ownedRods[i] = Integer.parseInt(lastLoaded);
			}
			// For example, with countLimits {2,1,0,0,0} and catchCount 0, the rods take records 31
			// and 32 and the reel takes 33. Hour, minute and licence days then land at 34, 35 and
			// 36.
			counter+=countLimits[0];
			
			for (int i = 0; i < countLimits[1]; i++)
			{
				lastLoaded = Load(i+counter);
				ownedReels[i] = Integer.parseInt(lastLoaded);
			}
			counter+=countLimits[1];

				//предметы приманки
			for (int i = 0; i < countLimits[2]; i++)	//первая внутренняя пара для массива приманок
			{
				lastLoaded = Load(i+counter);
				// Each two-value list is stored as two runs, all first values and then all second
				// values, so the second value of item i sits countLimits[2] records after its
				// first.
				ownedLines[i][0] = Integer.parseInt(lastLoaded);
			}
			counter+=countLimits[2];
			
			for (int i = 0; i < countLimits[2]; i++)		//вторая внутренняя пара для массива приманок
			{
				lastLoaded = Load(i+counter);
				ownedLines[i][1] = Integer.parseInt(lastLoaded);
			}
			counter+=countLimits[2];
			//предметы удочек
			for (int i = 0; i < countLimits[3]; i++)
			{
				lastLoaded = Load(i+counter);
				ownedHooks[i][0] = Integer.parseInt(lastLoaded);
			}
			counter+=countLimits[3];
			
			for (int i = 0; i < countLimits[3]; i++)
			{
				lastLoaded = Load(i+counter);
				ownedHooks[i][1] = Integer.parseInt(lastLoaded);
			}
			counter+=countLimits[3];
			//предметы катушек
			for (int i = 0; i < countLimits[4]; i++)
			{
				lastLoaded = Load(i+counter);
				ownedBaits[i][0] = Integer.parseInt(lastLoaded);
			}
			counter+=countLimits[4];
			
			for (int i = 0; i < countLimits[4]; i++)
			{
				lastLoaded = Load(i+counter);
				ownedBaits[i][1] = Integer.parseInt(lastLoaded);
			}
			counter+=countLimits[4];
				
			//сохранения
			if (catchCount != 0)
			{
				for (int i = 0; i < catchCount; i++)
				{
					lastLoaded = Load(i+counter);
					catchSpecies[i] = Integer.parseInt(lastLoaded);
				}		
				counter+=catchCount;
				
				for (int i = 0; i < catchCount; i++)	//веса в массив
				{
					// Weights are kept as the stored strings without parsing, so a missing record
					// here stores null in catchWeights instead of triggering the reset.
					catchWeights[i] = Load(i+counter);
				}
				counter+=catchCount;
			}
			//данные текущей игры
			
			lastLoaded = Load(counter);
			hour = Integer.parseInt(lastLoaded);
			counter++;
			
			lastLoaded = Load(counter);
			minute = Integer.parseInt(lastLoaded);
			counter++;
			
			// Daytime covers hours 6 through 21: hour 6 gives true and hour 22 gives false. The
			// single & evaluates both sides but yields the same result as &&.
			if(hour >= 6 & hour < 22)
				isDaytime = true;
			else
				isDaytime = false;
			
			lastLoaded = Load(counter);	//дни лицензии
			licenceDays = Integer.parseInt(lastLoaded);
			// hasLicence reflects only the day count read at load time; zero or a negative count
			// means no licence.
			if(licenceDays > 0)
				hasLicence = true;
			else
				hasLicence = false;
		}
		catch (NumberFormatException ex)
		{//записи не хватает (сохранение прервано): начинаем с нуля
			// Only money, the catch count, the clock and the three count arrays are reset; item
			// lists, catch lists and the licence fields keep any values parsed before the failure.
			// With countLimits zeroed, the next Save_all writes no item records.
			money = 50; catchCount = 0; hour = 7; minute = 0;
			countLimits = new int[countLimits.length]; slotValues = new int[slotValues.length]; recordWeights = new int[recordWeights.length];
		}
		else
		{
			//куча пустая, все обнуляем(уже нулевые по умолчанию)
			this.deleteAll();
		}
		started = true;
	}

    
	/**
	 * Formats a gram count. Values of 1000 and up become kilograms with trailing zeros of the gram
	 * part dropped, so 4020 gives "4,02 кг" and 4000 gives "4 кг".
	 */
	public String gr_to_kg(int one)	//перевод из гр в кг. или нет
	{
		// pos collects the whole-kilogram digits. The last seven characters of bef are the comma,
		// three gram digits, a space and two letters, so copying length-7 characters keeps "4"
		// from "4,020 кг".
		String pos = "";
		String bef;
		
		if(one >= 1000)
		{
			String two = Integer.toString(one);
			// The three gram digits come from the last three characters of the decimal string, so
			// 12345 first becomes "12,345 кг" before trimming.
			bef = Integer.toString(one/1000) + "," + two.charAt(two.length()-3) + two.charAt(two.length()-2) + two.charAt(two.length()-1) + " кг";
			for(int i = 0; i < bef.length()-7; i++)
			{
				pos += bef.charAt(i);
			}
			
			//если 4,100 то 4,1 кг если 4,020 то 4,02 кг
			if(bef.charAt(bef.length()-4) == '0' )
			{
				if(bef.charAt(bef.length()-5) == '0' )
				{
					if(bef.charAt(bef.length()-6) == '0' )
					{
						bef = pos + " кг";
					}
					else
					{
						bef = pos + "," + bef.charAt(bef.length()-6) + " кг";
					}
				}
				else
				{
					bef = pos + "," + bef.charAt(bef.length()-6) + bef.charAt(bef.length()-5) + " кг";
				}
			}
			else
			{
				bef = pos + "," + bef.charAt(bef.length()-6) + bef.charAt(bef.length()-5)  + bef.charAt(bef.length()-4) + " кг";
			}
		}
		else bef = Integer.toString(one) + " гр";
		return bef;
	}
	
	public void pauseApp()
	{
		// Pausing writes the full save, and this is the state that the next startApp reads back.
		Save_all();
	}

	public void destroyApp(boolean unconditional)
	{
	}

	//база данных
	public void Open_rec(String name) {
		try {
			// recordStore is cleared first, so any failed open leaves it null, which Load and Save
			// test before use.
			recordStore = null;
			// Passing true creates the store when it does not exist, so on a fresh install the
			// open succeeds with no records in the store.
			recordStore = RecordStore.openRecordStore(name, true);
		} catch (RecordStoreFullException ex) {
			recordStore = null;
		} catch (RecordStoreNotOpenException ex) {
			recordStore = null;
		} catch (RecordStoreException ex) {
			recordStore = null;
		}
	}

	/**
	 * Opens the store, reads one record and closes the store again on every call. It returns null
	 * if the store did not open or the record is absent or unreadable.
	 */
	public String Load(int num_record) {
		String ret = null;
		Open_rec(recordStoreName);
		if (recordStore != null) {
			try {
				byte[] b = recordStore.getRecord(num_record);
				// Each record holds one writeUTF string, a two-byte length followed by modified
				// UTF-8, which readUTF decodes.
				ByteArrayInputStream in = new ByteArrayInputStream(b, 0, recordStore.getRecordSize(num_record));
				DataInputStream inn = new DataInputStream(in);
				ret = inn.readUTF();
			} catch (IOException ex) {

			} catch (RecordStoreException ex) {
			}
		}
		Close_rec();
		return ret;
	}

	/**
	 * Stores one string under a record ID, replacing the record when it exists; other failures end
	 * the call with nothing stored.
	 */
	public void Save(int num_record, String data) {
		Open_rec(recordStoreName);
		if (recordStore != null) {
			ByteArrayOutputStream out_bt = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(out_bt);
			try {
				out.writeUTF(data);
				recordStore.setRecord(num_record, out_bt.toByteArray(), 0, out_bt.toByteArray().length);
			} catch (IOException ex) {

			} catch (InvalidRecordIDException ex) {
				// A missing ID lands here, and the data is appended with addRecord, which takes
				// the store's next ID rather than num_record. The two match only when records are
				// written in rising order from 1 into an empty store, as Save_all does after
				// deleteAll. This catch must stay before the RecordStoreException catch, because
				// that exception is its superclass.
				try {
					recordStore.addRecord(out_bt.toByteArray(), 0, out_bt.toByteArray().length);
				} catch (RecordStoreException ex1) {
				}
			} catch (RecordStoreException ex) {

			}
		}
		Close_rec();
	}


	/**
	 * Returns true only when an open store was closed; the field is cleared so the next Open_rec
	 * starts from null.
	 */
	public boolean Close_rec() {
		if (recordStore == null) return false;	//рес. не открылся
		try {
			recordStore.closeRecordStore();
			recordStore = null;
			return true;
		} catch (RecordStoreException ex) {
			return false;
		}
	}

	/**
	 * Removes the whole store named by recordStoreName and returns false when there is none or the
	 * deletion fails. Load and Save close the store after each use, so it is not held open at this
	 * point.
	 */
	public boolean deleteAll() {
		try {
			RecordStore.deleteRecordStore(recordStoreName);
			return true;
		} catch (RecordStoreNotFoundException ex) {
			return false;
		} catch (RecordStoreException ex) {
			return false;
		}
	}

	public void MainMenuShow()
	{
		getDisplay().setCurrent(this.mainMenu);
	}
	
	public void game_show()
	{
		getDisplay().setCurrent(this.gameScreen);
	}
	
	public void bag_show()
	{
		getDisplay().setCurrent(this.bagScreen);
	}
	
	public void save_show()
	{
		getDisplay().setCurrent(this.saveScreen);
	}
	
	public void fish_show()
	{
		getDisplay().setCurrent(this.fishScreen);
	}
	
	public void base_show()
	{
		// The repaint thread is started on every switch to this screen, before the screen becomes
		// current.
		this.baseScreen.startRepaintThread();
		getDisplay().setCurrent(this.baseScreen);
	}
	
	public void water_show()
	{
		// startGame runs on every switch to the fishing screen, before the screen becomes current.
		this.waterScreen.startGame();
		getDisplay().setCurrent(this.waterScreen);
	}
	
	public void shop_show()
	{
		getDisplay().setCurrent(this.shopScreen);
	}
	
	public void Score_show()
	{
		getDisplay().setCurrent(this.scoreScreen);
	}

	//сохранение
	public void Save_all(){		//все интовое
		// After the fixed-size fields are written, counter tracks the next record ID.
		int counter;
		// Deleting the store first means every Save below appends, so IDs follow call order: 1
		// money, 2-6 countLimits, 7-11 slotValues, 12 catchCount and 13-30 recordWeights. The
		// lists start at 31, and hour, minute and licenceDays come last. startApp reads with the
		// same numbering, so both must change together.
		this.deleteAll();
		
		this.Save(1, Integer.toString(money));
		
		for (int i = 0; i < this.countLimits.length; i++)	//счетчики снастей
		{
			this.Save(i+2, Integer.toString(this.countLimits[i]));
		}
		
		for (int i = 0; i < this.slotValues.length; i++)	//открытые слоты
		{
			this.Save(i+7, Integer.toString(this.slotValues[i]));
		}
		
		this.Save(12, Integer.toString(catchCount));
		//предметы снастей
		for (int i = 0; i < this.recordWeights.length; i++)
		{
			this.Save(i+13, Integer.toString(this.recordWeights[i]));
		}
		
		//дальше записи идут подряд, начиная с 13 + recordWeights.length
		counter = 13 + this.recordWeights.length;
		
		//предметы рыбы,фиш для фиш бегет, сайз для фиш бегет
		for (int i = 0; i < this.countLimits[0]; i++)
		{
			this.Save(i+counter, Integer.toString(this.ownedRods[i]));
		}
		counter+=this.countLimits[0];
		
		for (int i = 0; i < this.countLimits[1]; i++)
		{
				this.Save(i+counter, Integer.toString(this.ownedReels[i]));
		}
		counter+=this.countLimits[1];
		//предметы приманки
		for (int i = 0; i < this.countLimits[2]; i++)	//первая внутренняя пара для массива приманок
		{
			this.Save(i+counter, Integer.toString(this.ownedLines[i][0]));
		}
		counter+=this.countLimits[2];
		
		for (int i = 0; i < this.countLimits[2]; i++)		//вторая внутренняя пара для массива приманок
		{
				this.Save(i+counter, Integer.toString(this.ownedLines[i][1]));
		}
		counter+=this.countLimits[2];
		//предметы удочек
		for (int i = 0; i < this.countLimits[3]; i++)
		{
				this.Save(i+counter, Integer.toString(this.ownedHooks[i][0]));
		}
		counter+=this.countLimits[3];
		
		for (int i = 0; i < this.countLimits[3]; i++)
		{
				this.Save(i+counter, Integer.toString(this.ownedHooks[i][1]));
		}
		counter+=this.countLimits[3];
		//предметы катушек
		for (int i = 0; i < this.countLimits[4]; i++) 
		{
				this.Save(i+counter, Integer.toString(this.ownedBaits[i][0]));	
		}
		counter+=this.countLimits[4];
		
		for (int i = 0; i < this.countLimits[4]; i++)
		{
				this.Save(i+counter, Integer.toString(this.ownedBaits[i][1]));	
		}
		counter+=this.countLimits[4];
		
		//сохранения
		if(catchCount != 0)
		{
			// All species come first and then all weight strings, so the weight of catch i is
			// stored catchCount IDs after its species.
			for (int i = 0; i < catchCount; i++)
			{
				this.Save(i+counter, Integer.toString(catchSpecies[i]));
			}		
			counter+=catchCount;
			
			for (int i = 0; i < catchCount; i++)
			{
				this.Save(i+counter, catchWeights[i]);
			}
			counter+=catchCount;
		}
		
		this.Save(counter, Integer.toString(hour));
		counter++;
		
		this.Save(counter, Integer.toString(minute));
		counter++;
		
		// licenceDays is the last record. Its ID is 31 + countLimits[0] + countLimits[1] + 2 ×
		// (countLimits[2] + countLimits[3] + countLimits[4]) + 2 × catchCount + 2, for example 36
		// with counts {2,1,0,0,0} and no catches.
		this.Save(counter, Integer.toString(licenceDays));
	}
	
}
