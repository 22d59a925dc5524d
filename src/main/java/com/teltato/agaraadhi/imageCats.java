/*
 * Maps a category key string to two display values: an Android drawable resource ID through
 * imgName and a readable label through typeName. Both methods switch on the same key set
 * independently, so a key added to one switch needs the same spelling in the other, or its image
 * and label will fall back separately. Matching is exact and case-sensitive, and any unmatched key
 * yields the miscellaneous image and the "Misc" label. The class holds no state, so one instance
 * can serve any number of calls in any order.
 */
package com.teltato.agaraadhi;

public class imageCats {

    public imageCats() {
    }

    /**
     * Returns an int from the generated R.drawable table, which is a resource ID to be resolved
     * through Android resources rather than an image object. A null type throws
     * NullPointerException, because a switch on a String calls hashCode on it before any case is
     * compared.
     */
    public int imgName(String type) {
        int imgDir;
        switch (type) {

            // Each POS_ key maps to its own drawable except POS_misc, which shares the
            // miscellaneous image with the default branch.
            case "POS_auxilaryverb":
                imgDir = R.drawable.auxillary;
                break;
            case "POS_number":
                imgDir = R.drawable.number;
                break;
            case "POS_preposition":
                imgDir = R.drawable.preposition;
                break;
            case "POS_conjunction":
                imgDir = R.drawable.conjunction;
                break;
            case "POS_adjective":
                imgDir = R.drawable.adjective;
                break;
            case "POS_adverb":
                imgDir = R.drawable.adverb;
                break;
            case "POS_noun":
                imgDir = R.drawable.noun;
                break;
            case "POS_misc":
                imgDir = R.drawable.miscellaneous;
                break;
            case "POS_plurals":
                imgDir = R.drawable.plural;
                break;
            case "POS_verb":
                imgDir = R.drawable.verb;
                break;
            // T_ keys reuse subject drawables: T_engineering shares enggtech with EnggTech,
            // T_medical shares medicine with Medicine, and T_computer shares it with informTech,
            // so replacing one of those drawables changes the image for both keys.
            case "T_engineering":
                imgDir=R.drawable.enggtech;
                break;
            case "T_literary":
                imgDir=R.drawable.literacy;
                break;
            case "T_medical":
                imgDir=R.drawable.medicine;
                break;
            case "T_computer":
                imgDir=R.drawable.it;
                break;
            case "T_bird":
                imgDir=R.drawable.bird;
                break;
            // From here on, the keys have no prefix and mix leading capitals, such as
            // Administration, with lowercase or camelCase forms, such as agriculture and
            // envScience, so callers must pass exactly these spellings.
            case "Administration":
                imgDir = R.drawable.administration;
                break;
            case "Sociology":
                imgDir = R.drawable.sociology;
                break;
            case "Medicine":
                imgDir = R.drawable.medicine;
                break;
            // This key returns the mathematics drawable, and typeName returns the matching
            // "Mathematics" label for it.
            case "mathematics":
                imgDir = R.drawable.mathematics;
                break;
            case "agriculture":
                imgDir = R.drawable.agriculture;
                break;
            case "animals":
                imgDir = R.drawable.animals;
                break;
            case "Anthropology":
                imgDir = R.drawable.anthropology;
                break;
            case "Astronomy":
                imgDir = R.drawable.astronomy;
                break;
            case "Banking":
                imgDir = R.drawable.banking;
                break;
            case "Biology":
                imgDir = R.drawable.biology;
                break;
            case "Chemistry":
                imgDir = R.drawable.chemistry;
                break;
            case "Economics":
                imgDir = R.drawable.economics;
                break;
            case "EnggTech":
                imgDir = R.drawable.enggtech;
                break;
            case "envScience":
                imgDir = R.drawable.environmentalscience;
                break;
            case "epigraphy":
                imgDir = R.drawable.epigraphy;
                break;
            // fish and fisheries resolve to the same fisheries drawable, while typeName keeps them
            // apart as "Fish" and "Fisheries".
            case "fish":
                imgDir = R.drawable.fisheries;
                break;
            case "fisheries":
                imgDir = R.drawable.fisheries;
                break;
            case "folklore":
                imgDir = R.drawable.folklore;
                break;
            case "forestry":
                imgDir = R.drawable.forestry;
                break;
            case "geology":
                imgDir = R.drawable.geology;
                break;
            case "history":
                imgDir = R.drawable.history;
                break;
            case "homescience":
                imgDir = R.drawable.homescience;
                break;
            case "informTech":
                imgDir = R.drawable.it;
                break;
            case "law":
                imgDir = R.drawable.law;
                break;
            case "linguistics":
                imgDir = R.drawable.linguistics;
                break;
            case "philosophy":
                imgDir = R.drawable.philosophy;
                break;
            case "physics":
                imgDir = R.drawable.physics;
                break;
            case "politics":
                imgDir = R.drawable.politics;
                break;
            case "psychology":
                imgDir = R.drawable.psychology;
                break;
            case "statistics":
                imgDir = R.drawable.statistics;
                break;
            // The key must be spelled vetenaryScience to match, and the drawable returned for it
            // is veterinarysc.
            case "vetenaryScience":
                imgDir = R.drawable.veterinarysc;
                break;

            // Any unlisted key lands here, including one that differs only in case, such as
            // "Physics" instead of "physics".
            default:
                imgDir = R.drawable.miscellaneous;
                break;
        }
        // Every branch assigns imgDir before its break, which is why this uninitialized local can
        // be returned without a compile error.
        return imgDir;
    }


    /**
     * Returns the display label for the same keys that imgName accepts. The labels are fixed
     * strings in code, not string resources, so this method does not localize them. A null type
     * throws here just as it does in imgName.
     */
    public String typeName(String type) {
        String catType;
        switch (type) {
            // POS_ labels drop the prefix. For example, POS_plurals gives "Plural", and POS_misc
            // gives "Misc", which is the same text as the default branch, so the label alone
            // cannot tell POS_misc apart from an unknown key.
            case "POS_auxilaryverb":
                catType = "Auxilary Verb";
                break;
            case "POS_number":
                catType = "Number";
                break;
            case "POS_preposition":
                catType = "Presposition";
                break;
            case "POS_conjunction":
                catType = "Conjunction";
                break;
            case "POS_adjective":
                catType = "Adjective";
                break;
            case "POS_adverb":
                catType = "Adverb";
                break;
            case "POS_noun":
                catType = "Noun";
                break;
            case "POS_misc":
                catType = "Misc";
                break;
            case "POS_plurals":
                catType = "Plural";
                break;
            case "POS_verb":
                catType = "Verb";
                break;
            // T_ labels give only the subject name: T_engineering gives "Engineering" while
            // EnggTech gives "Engineering and Technology", so those two keys share an image but
            // not a label.
            case "T_engineering":
                catType ="Engineering";
                break;
            case "T_literary":
                catType = "Literary";
                break;
            case "T_medical":
                catType = "Medical";
                break;
            case "T_computer":
                catType = "Computer";
                break;
            case "T_bird":
                catType = "Bird";
                break;
            case "Administration":
                catType = "Administration";
                break;
            case "Sociology":
                catType = "Sociology";
                break;
            case "Medicine":
                catType = "Medicine";
                break;
            case "mathematics":
                catType = "Mathematics";
                break;
            case "agriculture":
                catType = "Agriculture";
                break;
            // The key is the plural "animals", but its label is the singular "Animal".
            case "animals":
                catType = "Animal";
                break;
            case "Anthropology":
                catType = "Anthropology";
                break;
            case "Astronomy":
                catType = "Astronomy";
                break;
            case "Banking":
                catType = "Banking";
                break;
            case "Biology":
                catType = "Biology";
                break;
            case "Chemistry":
                catType = "Chemistry";
                break;
            case "Economics":
                catType = "Economics";
                break;
            case "EnggTech":
                catType = "Engineering and Technology";
                break;
            case "envScience":
                catType = "Environmental Science";
                break;
            case "epigraphy":
                catType = "Epigraphy";
                break;
            case "fish":
                catType = "Fish";
                break;
            case "fisheries":
                catType = "Fisheries";
                break;
            case "folklore":
                catType = "Folklore";
                break;
            case "forestry":
                catType = "Forestry";
                break;
            case "geology":
                catType = "Geology";
                break;
            case "history":
                catType = "History";
                break;
            case "homescience":
                catType = "Home Science";
                break;
            case "informTech":
                catType = "Information Technology";
                break;
            case "law":
                catType = "Law";
                break;
            case "linguistics":
                catType = "Linguistics";
                break;
            case "philosophy":
                catType = "Philosophy";
                break;
            case "physics":
                catType = "Physics";
                break;
            case "politics":
                catType = "Politics";
                break;
            case "psychology":
                catType = "Psychology";
                break;
            case "statistics":
                catType = "Statistics";
                break;
            case "vetenaryScience":
                catType = "Veterinary Science";
                break;
            // Unmatched keys get "Misc", which pairs with the miscellaneous image that imgName
            // returns for the same input, so the image and label agree for unknown categories.
            default:
                catType = "Misc";
                break;
        }
        return catType;
    }

}
