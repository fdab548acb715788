package dexter.parser;

import dexter.grammar.Grammar;
import dexter.grammar.IProductionBody;
import dexter.grammar.NonTerminalSym;
import dexter.grammar.Production;
import dexter.grammar.Symbol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An Item (also known as an (/\ dot production) pseudoproduction consisting of a production with an
 * associated position/index (index in these items means
 * some postion within the production body)
 * 
 */
public class Item extends Production{

       /**
        * Dot index into body, from 0 to body.size(); body.size() means the dot is past the last
        * symbol.
        */
       public final int pos;
       
       
        @Override
        public int hashCode() {
        	return super.hashCode() + pos;
        }

        @Override
        public boolean equals(Object obj) {
        	return super.equals(obj);
        }
 
       /**
        * True when both have the same nonterminal and agree on the first pos body symbols; throws
        * if the other body is shorter than pos.
        */
       public boolean isPrefix( Object obj ) {
               if (this == obj)
                       return true;
               if (obj == null)
                       return false;
               if (getClass() != obj.getClass())
                       return false;
               Item other = (Item) obj;
               
               if (nt.equals(other.nt) && body.subList(0, pos).equals( other.body.subList( 0, pos ))){
            	   return true; 
               }
               
               return false;
       } 

       /** topped with a bullet it is a pseudoproduction!
        * @param p the original production
        * @param pos the posistion, 0 indexed of the dot in the prod.
        * 
        */
       public Item(Production p, int pos){
           // Copies label, score and associativity from p; the three-argument constructor leaves
           // them unset.
           super(p.nt, p.body );
           this.pos = pos;
           this.setLabel( p.getLabel() );
           this.setScore( p.getScore() );
           this.setRightAssociative( p.isRightAssociative() );
       }

       public Item( NonTerminalSym nt, IProductionBody body, int pos ){
           super( nt, body );
           this.pos = pos;
       }

       public Symbol getSymbolAtPos() {
        // Null when the dot is at the end of the body.
        return pos < body.size() ? body.get( pos ) : null;
        }

        /**
        * @return String dump of prod.
        */
       public String toString() {
               // E.g. A with body B c and pos 1 prints "A-> B• c".
               String s = nt.toString()+"->";
               Iterator<Symbol> iter = body.iterator();
               for(  int i = 0; i < body.size(); i++ ){
                  if( i == pos ) s+="\u2022";//bullet
                  s+=" "+iter.next().toString();
               }
               if( pos == body.size()  ){ s+="\u2022"; }
               return s;
       }

       /** @return new item with next pos */
       public Item next(){
           // No bounds check; remove relies on stepping one past the end to stop its loop.
           Item i = new Item(nt,body,pos+1);
           i.setLabel( this.getLabel() );
           i.setRightAssociative( this.isRightAssociative() );
           i.setScore( this.getScore() );
           return i;
       }


       /** @return item with pos-=1 */
       public Item prev(){ 
           Item i = new Item(nt,body,pos-1);
           i.setLabel( this.getLabel() );
           i.setRightAssociative( this.isRightAssociative() );
           i.setScore( this.getScore() );
           return i;
       }

       /** 
        *@return the results of comparing the production member of this Item to that
        * passed in, appropriately ignoring the pos number
        * 
        */
       public  boolean productionEquals( Production that ){
           return ( this.nt.equals( that.nt) && this.body.equals( that.body) );
       }

       public Production toProduction(){
           Production p =  new Production( nt, body );
           p.setLabel( this.getLabel() );
           p.setScore( this.getScore() );
           p.setRightAssociative( this.isRightAssociative() );
           return p;
       }     
       public boolean isKernel(){
           // The dot has moved, or the item belongs to the start symbol.
           return pos > 0 || Grammar.START.equals( nt );
       }
       public boolean isCandidate() {
           // The dot is at the end, so the item is complete.
           return null == getSymbolAtPos();
       }
        
       /**
        * Symbols after the one at the dot; requires pos < body.size(). E.g. body a B c with pos 1
        * gives [c].
        */
       public List<Symbol> rest(){ return new ArrayList<Symbol>(body.subList( pos+1, body.size() )); }

	
   }
