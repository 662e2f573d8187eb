/*
 * Registers a default value for every config key the plugin reads, then saves the config.
 * copyDefaults(true) makes these defaults apply to any key missing from config.yml and writes them
 * into the saved file, while values already set there are kept. initialisieren must be called
 * before loadConfig, because loadConfig reads the static plugin.
 */
package me.alvoRio.joinPlus;

public class Config 
{
	public static joinPlus plugin;
	public static void initialisieren(joinPlus eplugin)
	{
		plugin=eplugin;
	}
	public static void loadConfig()
	{
		String quizEnable="quiz.enable";
		// joinPlus.registerclass reads this at startup to decide whether the quiz listeners and
		// storage are set up at all. With the default false, the quiz stays off.
		plugin.getConfig().addDefault(quizEnable, false);
		String quizSolved="quiz.solved";
		// quiz_beantworten sends quiz.solved after the last correct answer, quiz.failed on a wrong
		// answer, and quiz.rightanswer after each correct one.
		plugin.getConfig().addDefault(quizSolved,"Welcome on our server!");
		String quizFailed="quiz.failed";
		plugin.getConfig().addDefault(quizFailed,"You failed. Do it once again");
		String quizRightanswer="quiz.rightanswer";
		plugin.getConfig().addDefault(quizRightanswer,"Right answer!");
		String messageJoinOutput="message.join.output";
		plugin.getConfig().addDefault(messageJoinOutput,"Nice to see you");
		String messageJoinFirstjoinOutput="message.join.firstjoin.output";
		plugin.getConfig().addDefault(messageJoinFirstjoinOutput,"Welcome to the server!");
		String messageQuitPublic="message.quit.public";
		plugin.getConfig().addDefault(messageQuitPublic,"Good Bye");
		String joinCommand="join.command";
		// Defaults to an empty string rather than being absent, so reads of this key get ""
		// instead of null.
		plugin.getConfig().addDefault(joinCommand,"");
		String joinDisplayPlayeronline="join.display.playeronline";
		plugin.getConfig().addDefault(joinDisplayPlayeronline,true);
		String additemJoin="additem.join";
		// Both additem defaults are stored as the string "0", unlike the integer defaults of the
		// other numeric keys.
		plugin.getConfig().addDefault(additemJoin,"0");
		String additemFirstjoin="additem.firstjoin";
		plugin.getConfig().addDefault(additemFirstjoin,"0");
		String joinEffectEnable="join.effect.enable";
		plugin.getConfig().addDefault(joinEffectEnable,true);
		String joinEffectBoltJoin="join.effect.bolt.join";
		plugin.getConfig().addDefault(joinEffectBoltJoin,false);
		String gamemodeForce="gamemode.force";
		plugin.getConfig().addDefault(gamemodeForce,false);
		String gamemodeJoin="gamemode.join";
		plugin.getConfig().addDefault(gamemodeJoin,0);
		String gamemodeFirstjoin="gamemode.firstjoin";
		plugin.getConfig().addDefault(gamemodeFirstjoin,0);
		String xpFirstjoin="xp.firstjoin";
		plugin.getConfig().addDefault(xpFirstjoin,0);
		String xpJoin="xp.join";
		plugin.getConfig().addDefault(xpJoin,0);
		String moneyFirstjoin="money.firstjoin";
		plugin.getConfig().addDefault(moneyFirstjoin,0);
		String moneyJoin="money.join";
		plugin.getConfig().addDefault(moneyJoin,0);
		String healthEnable="health.enable";
		plugin.getConfig().addDefault(healthEnable, false);
		String healthFirstjoin="health.firstjoin";
		plugin.getConfig().addDefault(healthFirstjoin, 20);
		String healthJoin="health.join";
		plugin.getConfig().addDefault(healthJoin, 20);
		String foodEnable="food.enable";
		plugin.getConfig().addDefault(foodEnable, false);
		String foodFirstjoin="food.firstjoin";
		plugin.getConfig().addDefault(foodFirstjoin, 20);
		String foodJoin="food.join";
		plugin.getConfig().addDefault(foodJoin, 20);
		String nodamageFirstjoin="nodamage.firstjoin";
		plugin.getConfig().addDefault(nodamageFirstjoin, 30);
		String nodamageJoin="nodamage.join";
		plugin.getConfig().addDefault(nodamageJoin, 5);
		String randomspawnEnable="randomspawn.enable";
		plugin.getConfig().addDefault(randomspawnEnable,false);
		String randomspawnRadius="randomspawn.radius";
		// Radius default for the random teleport that /jp randomspawn triggers.
		plugin.getConfig().addDefault(randomspawnRadius,200);
		String quitEnable="quit.enable";
		plugin.getConfig().addDefault(quitEnable,true);
		String prefixAdmin="prefix.admin";
		plugin.getConfig().addDefault(prefixAdmin,"[Admin]");
		String prefixDefault="prefix.default";
		plugin.getConfig().addDefault(prefixDefault,"[Player]");
		String suffixAdmin="suffix.admin";
		plugin.getConfig().addDefault(suffixAdmin,"");
		String suffixDefault="suffix.default";
		plugin.getConfig().addDefault(suffixDefault,"");
		String timezone="timezone";
		// Hour offset that /jp firstjoin adds to the hour it prints.
		plugin.getConfig().addDefault(timezone, 0);
		plugin.getConfig().options().copyDefaults(true);
		// Saved on every enable, so keys added to this list appear in an existing config.yml after
		// the next start.
		plugin.saveConfig();
	}
}
