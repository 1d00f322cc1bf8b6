package galvono.chococoords;

import galvono.chococoords.commands.ChocoBars;
import galvono.chococoords.commands.Coord;
import galvono.chococoords.commands.OnJoin;
import galvono.chococoords.commands.Xyz;

import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChocoCoords extends JavaPlugin implements Listener {

    private static ChocoCoords instance;
	/**
	 * Players currently receiving the HUD. The update timer walks this set every period.
	 */
	public static HashSet<Player> playerList = new HashSet<>(); // when they type /xyz on and off
	/**
	 * One bar per player, kept while the player stays online so later updates reuse it.
	 */
	public static HashMap<Player, ChocoBars> bossBars = new HashMap<>(); // used to get existing bars
	public static boolean show_xyz = false; // read from config on enable
	private BossBar bossBar;
	public static boolean isBossBarON, isActionBarON; // hud config
	
	@Override
    public void onEnable() {
		instance = this;

		saveDefaultConfig();

		// When on, joining players get the HUD switched on automatically.
		show_xyz = getConfig().getBoolean("show_xyz");

		// on join register for give boss bars
		getServer().getPluginManager().registerEvents(new OnJoin(), this);
		// register commands
		registerCommands();
		// update hud
		update();
		// config
		isBossBarON = getConfig().getBoolean("boss_bar");
		// The timer started in update() first runs on the next tick, after onEnable returns, so
		// both flags are set by then.
		isActionBarON = getConfig().getBoolean("action_bar");

		// boss bar
		bossBar = Bukkit.createBossBar("xyz", BarColor.BLUE, BarStyle.SOLID);

    }

	public void registerCommands() {
		getCommand("xyz").setExecutor(new Xyz());
		getCommand("coord").setExecutor(new Coord());
	}


	public void update() {

		int updateTime = getConfig().getInt("update");

		// The config value is in seconds and is converted to ticks at 20 per second, so update 2
		// gives a 40-tick period.
		Bukkit.getScheduler().runTaskTimer(this, new Runnable() {
			@Override
			public void run() {
				for (Player p : playerList) {
					if (p == null || !p.isOnline()) { continue; }
					if (isActionBarON) { sendActionBar(p); }
					if (isBossBarON) { sendBossBar(p); }
				}
			}
		}, 0, 20L * updateTime);
	}

	/**
	 * Returns player's info in a colored, formatted string
	 * @param p - the player whose info is to be obtained.
	 * @return String
	 */
	String getXYZ(Player p) {
		// Placeholders are filled in turn. Other text, color codes included, passes through to
		// hex().
		String xyz = getConfig().getString("xyz");
		xyz = xyz.replace("{x}", String.valueOf(getX(p)));
		xyz = xyz.replace("{y}", String.valueOf(getY(p)));
		xyz = xyz.replace("{z}", String.valueOf(getZ(p)));
		xyz = xyz.replace("{time}", getTime(p));
		xyz = xyz.replace("{daynight}", getDayNight(p));
		return xyz;
	}

	/**
	 * Prints hud to Action Bar
	 * @param p - the player to whom the Action Bar information is to be sent.
	 */	
	public void sendActionBar(Player p) {
		p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(hex(getXYZ(p))));
	}

	/**
	 * Gets the player's Boss Bar and sets its title to the hud info
	 * @param p - the player to whom the BossBar information is to be sent.
	 */
	public void sendBossBar(Player p) {
		if (bossBars.containsKey(p)) {
			bossBars.get(p).setTitle(hex(getXYZ(p)));
		}
	}

	/*
	 * returns the converted message type from string to colored string. 
	 * Used for hex implementation  
	 * */
	public static String hex(String message)
	{
		// Each #RRGGBB becomes the &x&R&R&G&G&B&B form, e.g. #1a2B3c to &x&1&a&2&B&3&c, before &
		// is translated to the color character.
		Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");
		Matcher matcher = pattern.matcher(message);
		while(matcher.find()){
			String hexCode = message.substring(matcher.start(), matcher.end());
			String replaceSharp = hexCode.replace('#', 'x');

			char[] ch = replaceSharp.toCharArray();
			StringBuilder builder = new StringBuilder("");
			for(char c : ch)
			{
				builder.append("&" + c);
			}

			// replace() rewrites every copy of this code, and the matcher is rebuilt because the
			// string changed.
			message = message.replace(hexCode, builder.toString());
			matcher = pattern.matcher(message);

		}

		return ChatColor.translateAlternateColorCodes('&', message);
	}	

	/**
	 * 
	 * @param player - player to get time for
	 * @return the world time formated
	 */
	public String getTime(Player player)
	{
		// Tick 0 is 6:00, hence +6. For time 13500 the hour is 13+6=19, shown as 7, and minutes
		// are 30, giving 07:30.
		int hours = getHour(player)+6 ;
		int minutes = getMinute(player);
		hours = Math.abs(hours);
		hours = convert12(hours);
		//special format
		return (hours < 10 ? "0" : "") + hours + ":" + (minutes < 10 ? "0" : "") + minutes;
	}

	/**
	* 
	* @param player - player to get time for
	* @return either Day or Night
	*/
	String getDayNight(Player player) {
				return getDayNight(getHour(player));
	}


	/**
	* 
	* @param player - player to get time for
	* @return hour
	*/
	int getHour(Player player){
		return (int) player.getWorld().getTime()/1000;
	}

	/**
	 * Input runs 6..29. Hours 13..24 map to 1..12 and 25..29 wrap to 1..5, with no AM/PM kept.
	 */
	int convert12(int hours){
		if(hours==13) return 1;
		if(hours==14) return 2;
		if(hours==15) return 3;
		if(hours==16) return 4;
		if(hours==17) return 5;
		if(hours==18) return 6;
		if(hours==19) return 7;
		if(hours==20) return 8;
		if(hours==21) return 9;
		if(hours==22) return 10;
		if(hours==23) return 11;
		if(hours==24) return 12;
		if(hours==25) return 1;
		if(hours==26) return 2;
		if(hours==27) return 3;
		if(hours==28) return 4;
		if(hours==29) return 5;
		else 
			return hours;
	}

	/**
	 * 
	 * @param player  - player to get time for
	 * @return minutes of the current in-game hour
	 */
	int getMinute(Player player){
		// An hour is 1000 ticks, i.e. 50 seconds, and scaling by 1.2 spreads 0..49 over 0..58
		// minutes.
		int seconds = (int) (player.getWorld().getTime() / 20);
		return (int) (seconds % 50 * 1.2);
	}
	
	/**
	* gets Day vs Night
	* 
	* @param hours - pass real hours instead of conveted hours to get a true response
	* @return either Day or Night
	*/
	String getDayNight(int hours) {
				String dayState = "";

					// Raw hours 12..22, ticks 12000 to 22999, count as night.
					if (hours<23 && hours>11 ) {
						dayState = "Night";
					}
					else
					{
						dayState = "Day";
					}
				return dayState;
	}	


	/**
	 * @param player - a connected Bukkit Player
	 * @return X coordinate
	 */ 
	public static int getX(Player player) {
		return player.getLocation().getBlockX();
	}

	/**
	 * @param player - a connected Bukkit Player
	 * @return Y coordinate
	 */
	public static int getY(Player player) {
		return player.getLocation().getBlockY();
	}

	/**
	 * @param player - a connected Bukkit Player
	 * @return Z coordinate
	 */
	public static int getZ(Player player) {
		return player.getLocation().getBlockZ();
	}

	public void log (String message) { Bukkit.getConsoleSender().sendMessage(message); }

	public static ChocoCoords getInstance () { return instance; }

}
