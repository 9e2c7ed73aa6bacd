/*
 * Holds a flat table of string constants: one path key, a version tag and, for decorations, rocks,
 * trees, seasons, Halloween items, wearables and a few single entries, pairs of keys made by
 * joining one of two shared prefixes to a camel-case name ending in X01. Every value is a constant
 * expression, so the compiler folds each concatenation into one literal and nothing is built at
 * run time. Java inlines such constants into the classes that read them, so an edited value only
 * reaches those classes once they are recompiled. There are no methods and no mutable state.
 */
package eu.telridor.dragopet.game.world;

/**
 * Only public static final String fields live here, so other code reads them directly as
 * WorldConfig.NAME.
 */
public class WorldConfig {
    
    /**
     * A single literal that doesn't depend on VERSION or the two prefixes, so changing those
     * leaves this key as it is.
     */
    public static final String WORLD_PATH = "decoratorXdragoPetX01Xpath";
    
    /**
     * The X01 ending on every item key below is typed into each literal and not built from this
     * field, so changing VERSION alone leaves all the keys unchanged; INS_DECOR_WELL stays
     * "insXwellX01".
     */
    public static final String VERSION = "X01";
    
    /**
     * Joined to the front of every INS_ key; for example INS + "wellX01" gives "insXwellX01",
     * which the compiler folds into one literal.
     */
    public static final String INS = "insX";
    /**
     * Joined to the front of every OWN_ key. Both prefixes are four characters long, so in any key
     * the item name starts at index 4, whichever prefix it carries.
     */
    public static final String OWN = "ownX";
    
    
    /**
     * The DECOR_ part of these constant names doesn't appear in the strings: OWN_DECOR_SNOWMAN is
     * just "ownXsnowmanX01".
     */
    public static final String INS_DECOR_MUSHROOM_01    = INS+"mushroom01X01"; 
    public static final String OWN_DECOR_MUSHROOM_01    = OWN+"mushroom01X01";
    public static final String INS_DECOR_MUSHROOM_02    = INS+"mushroom02X01";
    public static final String OWN_DECOR_MUSHROOM_02    = OWN+"mushroom02X01";
    public static final String INS_DECOR_SNOWMAN        = INS+"snowmanX01";
    public static final String OWN_DECOR_SNOWMAN        = OWN+"snowmanX01";
    public static final String INS_DECOR_TREASUREBOX    = INS+"treasureboxX01";
    public static final String OWN_DECOR_TREASUREBOX    = OWN+"treasureboxX01";
    public static final String INS_DECOR_WELL           = INS+"wellX01";
    public static final String OWN_DECOR_WELL           = OWN+"wellX01";
    
    /**
     * The strings put the size after "rock" in camel case, so ROCK_HUGE becomes "rockHugeX01";
     * search by the string form when tracing a key by its value.
     */
    public static final String INS_ROCK_HUGE            = INS+"rockHugeX01";
    public static final String OWN_ROCK_HUGE            = OWN+"rockHugeX01";
    public static final String INS_ROCK_MEDIUM          = INS+"rockMediumX01";
    public static final String OWN_ROCK_MEDIUM          = OWN+"rockMediumX01";
    public static final String INS_ROCK_SMALL           = INS+"rockSmallX01";
    public static final String OWN_ROCK_SMALL           = OWN+"rockSmallX01";
    
    /**
     * INS_TREE_XMASS is spelled "treeXMassX01" in its value, so the name and the string differ in
     * case.
     */
    public static final String INS_TREE_SUMMER          = INS+"treeSummerX01";
    public static final String OWN_TREE_SUMMER          = OWN+"treeSummerX01";
    public static final String INS_TREE_WINTER          = INS+"treeWinterX01";
    public static final String OWN_TREE_WINTER          = OWN+"treeWinterX01";
    public static final String INS_TREE_XMASS           = INS+"treeXMassX01";
    public static final String OWN_TREE_XMASS           = OWN+"treeXMassX01";
    
    /**
     * The season strings hold only the season word, "summerX01" and "winterX01", so they differ
     * from the TREE_SUMMER and TREE_WINTER values only by the missing "tree" part.
     */
    public static final String INS_SEASON_SUMMER        = INS+"summerX01";
    public static final String OWN_SEASON_SUMMER        = OWN+"summerX01";
    public static final String INS_SEASON_WINTER        = INS+"winterX01";
    public static final String OWN_SEASON_WINTER        = OWN+"winterX01";
    
    /**
     * These values are cut to four-letter stems, so INS_HALLOWEEN_GHOST is "insXhallGhosX01";
     * searching for the full word "ghost" or "halloween" won't find the key.
     */
    public static final String INS_HALLOWEEN_CANDLES    = INS+"hallCandX01";
    public static final String OWN_HALLOWEEN_CANDLES    = OWN+"hallCandX01";
    public static final String INS_HALLOWEEN_TOMBSTONES = INS+"hallTombX01";
    public static final String OWN_HALLOWEEN_TOMBSTONES = OWN+"hallTombX01";
    public static final String INS_HALLOWEEN_PUMPKINS   = INS+"hallPumpX01";
    public static final String OWN_HALLOWEEN_PUMPKINS   = OWN+"hallPumpX01";
    public static final String INS_HALLOWEEN_GHOST      = INS+"hallGhosX01";
    public static final String OWN_HALLOWEEN_GHOST      = OWN+"hallGhosX01";
    
    /**
     * Each top hat value is the camel-case form of its name; INS_TOPHAT_WONDERLAND is "insX" plus
     * "topHatWonderland" plus "X01", 4 + 16 + 3 = 23 characters.
     */
    public static final String INS_TOPHAT_CLASSIC       = INS+"topHatClassicX01";
    public static final String OWN_TOPHAT_CLASSIC       = OWN+"topHatClassicX01";
    public static final String INS_TOPHAT_IRISH         = INS+"topHatIrishX01";
    public static final String OWN_TOPHAT_IRISH         = OWN+"topHatIrishX01";
    public static final String INS_TOPHAT_STEEL         = INS+"topHatSteelX01";
    public static final String OWN_TOPHAT_STEEL         = OWN+"topHatSteelX01";
    public static final String INS_TOPHAT_PINK          = INS+"topHatPinkX01";
    public static final String OWN_TOPHAT_PINK          = OWN+"topHatPinkX01";
    public static final String INS_TOPHAT_FIRE          = INS+"topHatFireX01";
    public static final String OWN_TOPHAT_FIRE          = OWN+"topHatFireX01";
    public static final String INS_TOPHAT_ASTRO         = INS+"topHatAstroX01";
    public static final String OWN_TOPHAT_ASTRO         = OWN+"topHatAstroX01";
    public static final String INS_TOPHAT_WONDERLAND    = INS+"topHatWonderlandX01";
    public static final String OWN_TOPHAT_WONDERLAND    = OWN+"topHatWonderlandX01";
    
    /**
     * Six nerd glasses variants, BLUE through FIRE, each as one INS/OWN pair following the same
     * camel-case pattern as the top hats.
     */
    public static final String INS_NERDGLASSES_BLUE     = INS+"nerdGlassesBlueX01";
    public static final String OWN_NERDGLASSES_BLUE     = OWN+"nerdGlassesBlueX01";
    public static final String INS_NERDGLASSES_GREEN    = INS+"nerdGlassesGreenX01";
    public static final String OWN_NERDGLASSES_GREEN    = OWN+"nerdGlassesGreenX01";
    public static final String INS_NERDGLASSES_PINK     = INS+"nerdGlassesPinkX01";
    public static final String OWN_NERDGLASSES_PINK     = OWN+"nerdGlassesPinkX01";
    public static final String INS_NERDGLASSES_VIOLET   = INS+"nerdGlassesVioletX01";
    public static final String OWN_NERDGLASSES_VIOLET   = OWN+"nerdGlassesVioletX01";
    public static final String INS_NERDGLASSES_STEEL    = INS+"nerdGlassesSteelX01";
    public static final String OWN_NERDGLASSES_STEEL    = OWN+"nerdGlassesSteelX01";
    public static final String INS_NERDGLASSES_FIRE     = INS+"nerdGlassesFireX01";
    public static final String OWN_NERDGLASSES_FIRE     = OWN+"nerdGlassesFireX01";
    
    /**
     * MODERNGLASSES has one variant so far, BLACK, and its value is "modernGlassesBlackX01" after
     * the prefix.
     */
    public static final String INS_MODERNGLASSES_BLACK  = INS+"modernGlassesBlackX01";
    public static final String OWN_MODERNGLASSES_BLACK  = OWN+"modernGlassesBlackX01";
    
    /**
     * GLASSES_NOTHING is grouped apart from the colored glasses, as SCARF_NOTHING and HAT_NOTHING
     * are, but its value is built the same way.
     */
    public static final String INS_GLASSES_NOTHING      = INS+"glassesNothingX01";
    public static final String OWN_GLASSES_NOTHING      = OWN+"glassesNothingX01";
    
    /**
     * Six scarf variants, NATURE through SOLAR, whose value names are "scarf" followed by the
     * variant in camel case.
     */
    public static final String INS_SCARF_NATURE         = INS+"scarfNatureX01";
    public static final String OWN_SCARF_NATURE         = OWN+"scarfNatureX01";
    public static final String INS_SCARF_PINK           = INS+"scarfPinkX01";
    public static final String OWN_SCARF_PINK           = OWN+"scarfPinkX01";
    public static final String INS_SCARF_VIOLET         = INS+"scarfVioletX01";
    public static final String OWN_SCARF_VIOLET         = OWN+"scarfVioletX01";
    public static final String INS_SCARF_FIRE           = INS+"scarfFireX01";
    public static final String OWN_SCARF_FIRE           = OWN+"scarfFireX01";
    public static final String INS_SCARF_ASTRO          = INS+"scarfAstroX01";
    public static final String OWN_SCARF_ASTRO          = OWN+"scarfAstroX01";
    public static final String INS_SCARF_SOLAR          = INS+"scarfSolarX01";
    public static final String OWN_SCARF_SOLAR          = OWN+"scarfSolarX01";
    
    /**
     * Kept apart from the scarf colors like the other _NOTHING keys; its value is
     * "scarfNothingX01" after the prefix.
     */
    public static final String INS_SCARF_NOTHING        = INS+"scarfNothingX01";
    public static final String OWN_SCARF_NOTHING        = OWN+"scarfNothingX01";
    
    /**
     * The wizard hats use the same six variant words as the scarves, NATURE, PINK, VIOLET, FIRE,
     * ASTRO and SOLAR, so the two groups line up name for name.
     */
    public static final String INS_WIZARDHAT_NATURE     = INS+"wizardHatNatureX01";
    public static final String OWN_WIZARDHAT_NATURE     = OWN+"wizardHatNatureX01";
    public static final String INS_WIZARDHAT_PINK       = INS+"wizardHatPinkX01";
    public static final String OWN_WIZARDHAT_PINK       = OWN+"wizardHatPinkX01";
    public static final String INS_WIZARDHAT_VIOLET     = INS+"wizardHatVioletX01";
    public static final String OWN_WIZARDHAT_VIOLET     = OWN+"wizardHatVioletX01";
    public static final String INS_WIZARDHAT_FIRE       = INS+"wizardHatFireX01";
    public static final String OWN_WIZARDHAT_FIRE       = OWN+"wizardHatFireX01";
    public static final String INS_WIZARDHAT_ASTRO      = INS+"wizardHatAstroX01";
    public static final String OWN_WIZARDHAT_ASTRO      = OWN+"wizardHatAstroX01";
    public static final String INS_WIZARDHAT_SOLAR      = INS+"wizardHatSolarX01";
    public static final String OWN_WIZARDHAT_SOLAR      = OWN+"wizardHatSolarX01";
    
    
    public static final String INS_BASEBALLHAT_CLASSIC  = INS+"baseballHatTClassicX01";
    public static final String OWN_BASEBALLHAT_CLASSIC  = OWN+"baseballHatClassicX01";
    /**
     * Baseball hats come in six INS/OWN constant pairs, CLASSIC, DRAGO, FIRE, SEA, SWEET and STAR.
     */
    public static final String INS_BASEBALLHAT_DRAGO    = INS+"baseballHatDragoX01";
    public static final String OWN_BASEBALLHAT_DRAGO    = OWN+"baseballHatDragoX01";
    public static final String INS_BASEBALLHAT_FIRE     = INS+"baseballHatFireX01";
    public static final String OWN_BASEBALLHAT_FIRE     = OWN+"baseballHatFireX01";
    public static final String INS_BASEBALLHAT_SEA      = INS+"baseballHatSeaX01";
    public static final String OWN_BASEBALLHAT_SEA      = OWN+"baseballHatSeaX01";
    public static final String INS_BASEBALLHAT_SWEET    = INS+"baseballHatSweetX01";
    public static final String OWN_BASEBALLHAT_SWEET    = OWN+"baseballHatSweetX01";
    public static final String INS_BASEBALLHAT_STAR     = INS+"baseballHatStarX01";
    public static final String OWN_BASEBALLHAT_STAR     = OWN+"baseballHatStarX01";
    
    /**
     * Third _NOTHING pair, set apart from the hat groups above it; its value is "hatNothingX01"
     * after the prefix.
     */
    public static final String INS_HAT_NOTHING          = INS+"hatNothingX01";
    public static final String OWN_HAT_NOTHING          = OWN+"hatNothingX01";
    
    /**
     * The remaining entries each stand alone as one INS/OWN pair, with the name part used as
     * written, such as "ssX01" and "fusRoDahX01".
     */
    public static final String INS_SS                   = INS+"ssX01";
    public static final String OWN_SS                   = OWN+"ssX01";
    
    public static final String INS_FUS_RO_DAH           = INS+"fusRoDahX01";
    public static final String OWN_FUS_RO_DAH           = OWN+"fusRoDahX01";
    
    public static final String INS_MEDIEVAL             = INS+"medievalX01";
    public static final String OWN_MEDIEVAL             = OWN+"medievalX01";
    
    public static final String INS_VIKING               = INS+"vikingX01";
    public static final String OWN_VIKING               = OWN+"vikingX01";
    
    public static final String INS_ROMA                 = INS+"romaX01";
    public static final String OWN_ROMA                 = OWN+"romaX01";
    
    /**
     * Last pair in the table; a new entry following the pattern would join INS or OWN to a
     * camel-case name and the literal X01 suffix.
     */
    public static final String INS_KOOPA               = INS+"koopaX01";
    public static final String OWN_KOOPA               = OWN+"koopaX01";
    
}
