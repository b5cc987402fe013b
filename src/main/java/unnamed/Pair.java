/*
 * Immutable holder of two values with value-based equality. equals requires the exact same runtime
 * class and compares both components, treating null as equal only to null. hashCode combines both
 * components so that equal pairs hash equally.
 */
package unnamed;

public final
class Pair<A,B>{
    public final A first;
    public final B second;

    public
    Pair(A a, B b){
        this.first=a;
        this.second=b;
    }

    public static
    <A,B> Pair<A,B> of(A first,B second){
        return new Pair<>(first,second);
    }

    public
    A getFirst(){
        return first;
    }

    @Override
    public
    boolean equals(Object obj){
        if(this == obj){
            return true;
        }
        if(obj == null){
            return false;
        }
        if(getClass() != obj.getClass()){
            return false;
        }
        Pair other=(Pair)obj;
        if(first == null){
            if(other.first != null){
                return false;
            }
        }else if(!first.equals(other.first)){
            return false;
        }
        if(second == null){
            if(other.second != null){
                return false;
            }
        }else if(!second.equals(other.second)){
            return false;
        }
        return true;
    }

    @Override
    public
    int hashCode(){
        final int prime=31;
        int result=1;
        // Example: a first that hashes to 2 and a second that hashes to 5 give 31*(31*1+2)+5 =
        // 1028. A null component counts as 0.
        result=prime * result + ((first == null) ? 0 : first.hashCode());
        result=prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }
}
